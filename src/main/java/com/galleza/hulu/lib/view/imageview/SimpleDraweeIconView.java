/*
 * Draws a bitmap icon over the image a Fresco drawee view renders, at the center or at one of four
 * corners. The constructors read the layout attributes into fields. onMeasure turns the view size,
 * gravity and margins into a destination rectangle. onDraw then scales the icon and paints it into
 * that rectangle after the image is drawn. The bitmap and paint are made on the first draw with
 * the icon visible, and showIcon/hideIcon redraw only when the flag changes.
 */
package com.galleza.hulu.lib.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

public class SimpleDraweeIconView extends SimpleDraweeView{
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_START_TOP = 1;
    private static final int GRAVITY_END_TOP = 2;
    private static final int GRAVITY_START_BOTTOM = 3;
    private static final int GRAVITY_END_BOTTOM = 4;

    /**
     * Icon size in pixels from iconWidth and iconHeight. The bitmap is scaled to exactly this
     * size, so both must be positive while the icon is shown, because Bitmap.createScaledBitmap
     * rejects zero or negative sizes.
     */
    private int identityWidth;
    private int identityHeigth;

    private int iconMarginLeft;
    private int iconMarginTop;
    private int iconMarginRight;
    private int iconMarginBottom;
    /**
     * One of the GRAVITY_ constants, matching the iconGravity attribute. Any other value leaves
     * destRect as it was, which stays empty until a valid case has run.
     */
    private int gravity;
    private int iconResId;

    private Bitmap iconBitmap;
    private boolean showIcon;
    private Rect sourceRect,destRect;
    private Paint paint;

    public SimpleDraweeIconView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        readAttributes(context,null);
    }

    public SimpleDraweeIconView(Context context) {
        super(context);
        readAttributes(context,null);
    }

    public SimpleDraweeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public SimpleDraweeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    public SimpleDraweeIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context,attrs);
    }


    /**
     * With null attrs, as in the code-only constructors, each value falls back to the default
     * given here: icon hidden, centered, zero size and margins, and the camera mipmap. The rects
     * are created here because onMeasure fills them in place.
     */
    protected void readAttributes(Context context,AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconImageView);
        showIcon = ta.getBoolean(R.styleable.IconImageView_haveIcon,false);
        gravity = ta.getInt(R.styleable.IconImageView_iconGravity,GRAVITY_CENTER);
        identityWidth = ta.getLayoutDimension(R.styleable.IconImageView_iconWidth,0);
        identityHeigth = ta.getLayoutDimension(R.styleable.IconImageView_iconHeight,0);
        iconMarginLeft = ta.getLayoutDimension(R.styleable.IconImageView_iconMarginLeft,0);
        iconMarginTop = ta.getLayoutDimension(R.styleable.IconImageView_iconMarginTop,0);
        iconMarginRight = ta.getLayoutDimension(R.styleable.IconImageView_iconMarginRight,0);
        iconMarginBottom = ta.getLayoutDimension(R.styleable.IconImageView_iconMarginBottom,0);
        iconResId = ta.getResourceId(R.styleable.IconImageView_iconSrc, R.mipmap.ic_cover_camera);
        ta.recycle();
        sourceRect = new Rect();
        destRect = new Rect();
    }

    private void prepareIcon(){
        iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int heigth = getMeasuredHeight();
        // The source covers the whole scaled bitmap, since onDraw scales the icon to exactly this
        // size.
        sourceRect.set(0,0,identityWidth,identityHeigth);
        switch (gravity){
            case GRAVITY_CENTER:
                // Centering ignores the margins. A 200x100 view with a 40x40 icon gives left 80,
                // top 30, right 120, bottom 70.
                destRect.set((width-identityWidth)/2,(heigth-identityHeigth)/2,(width+identityWidth)/2,(heigth+identityHeigth)/2);
                break;
            case GRAVITY_START_TOP:
                destRect.set(iconMarginLeft,iconMarginTop,identityWidth+iconMarginLeft,identityHeigth+iconMarginTop);
                break;
            case GRAVITY_END_TOP:
                // End gravities measure from the right edge. With width 200, icon width 40 and
                // right margin 8, the icon spans x 152 to 192.
                destRect.set(width - identityWidth - iconMarginRight,iconMarginTop,width-iconMarginRight,identityHeigth+iconMarginTop);
                break;
            case GRAVITY_START_BOTTOM:
                destRect.set(iconMarginLeft,heigth - iconMarginBottom - identityHeigth,identityWidth+iconMarginLeft,heigth - iconMarginBottom);
                break;
            case GRAVITY_END_BOTTOM:
                destRect.set(width - identityWidth - iconMarginRight,heigth-identityHeigth-iconMarginBottom,width-iconMarginRight,heigth-iconMarginBottom);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showIcon){
            // A null paint means the icon is not yet decoded; the resource is decoded once and
            // reused on later draws.
            if(paint==null){
                prepareIcon();
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap,identityWidth,identityHeigth,true);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);

        }
    }

    /**
     * Both toggles invalidate only when the flag changes, so repeated calls cause no extra redraw.
     */
    public void showIcon() {
        if(!showIcon) {
            showIcon = true;
            invalidate();
        }
    }

    public void hideIcon(){
        if(showIcon) {
            showIcon = false;
            invalidate();
        }
    }
}
