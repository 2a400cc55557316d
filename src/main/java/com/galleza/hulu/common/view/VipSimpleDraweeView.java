/*
 * Draws a fixed identity badge over the bottom-right corner of a Fresco image view, after the
 * image itself. onMeasure stores the measured size and derives the badge's edge length. onDraw
 * lets the parent draw the image, then paints the badge resource scaled into a square in that
 * corner. Every constructor runs init, which sets the scale and the paint.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

/**
 * 右下角带身份标志的图片视图
 */
public class VipSimpleDraweeView extends SimpleDraweeView {

    private BitmapDrawable badgeDrawable;
    Bitmap badgeBitmap;

    private Paint paint;
    private int viewWidth = 0;
    private int viewHeight = 0;

    private int badgeSize;
    private float badgeScale;

    private DraweeHolder holder;

    public VipSimpleDraweeView(Context context) {
        super(context);
        init();
    }

    public VipSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VipSimpleDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    public VipSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    protected void init(){
        badgeScale = 0.32f;  // 标志图标的缩放比例
        paint = new Paint();
        paint.setAntiAlias(true);
        badgeBitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.ic_identity_red)).getBitmap();
        badgeDrawable = new BitmapDrawable(badgeBitmap);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        // 绘制区域
        badgeSize = (int)(viewHeight * badgeScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes the badge resource again on every draw call.
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_identity_red, opts);
        // 原位图绘制区域
        Rect srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());
        // 新位图绘制区域, 这里采用右下角方案
        Rect distRect = new Rect(viewWidth - badgeSize, viewHeight - badgeSize, viewWidth, viewHeight);
        // Scales the whole bitmap into distRect. A 200x100 view with a 32 px badge gives left 168,
        // top 68, right 200, bottom 100.
        canvas.drawBitmap(image, srcRect, distRect, paint);
    }

}
