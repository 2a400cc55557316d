/*
 * Puts an identity badge near the bottom-right of a Fresco drawee view when the image address asks
 * for it. setImageURI parses the address and turns the flag on when its first query parameter is
 * isMedia=1, and redraws only when the flag changes. onMeasure sizes the badge as a fraction of
 * the shorter view side and places it by right and bottom fractions. onDraw decodes the badge the
 * first time it is needed, scales it and paints it over the image. showIcon and hideIcon set the
 * flag directly until the next setImageURI call.
 */
package com.galleza.hulu.lib.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

/**
* 实现思路: xml 中通过属性设置 icon 资源，占imageview宽度的比例，右边、下边在 parent 设定值，设定比例。
 * 根据传入的url判断是否需要中心识别（ 通过 url参数 isMedia =1 判断)
 * 根据需要绘画中心识别图标
*/
public class SimpleDraweeIdentityView extends SimpleDraweeView{
    private int identityResId;          //识别icon图片
    /**
     * Badge side as a fraction of the shorter view side. rightScale and bottomScale give the gaps
     * as fractions of that same side.
     */
    private float radiusScale;
    private float rightScale;   //右距离比例
    private float bottomScale;    //下距离比例

    private Bitmap iconBitmap;
    private boolean showIcon;
    private Rect sourceRect,destRect;
    private Paint paint;

    private int viewSize = 0;
    private int iconSize;


    public SimpleDraweeIdentityView(Context context) {
        super(context);
        readAttributes(context,null);
    }

    public SimpleDraweeIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context,attrs);
    }

    public SimpleDraweeIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    public SimpleDraweeIdentityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context,attrs);
    }

    public SimpleDraweeIdentityView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        readAttributes(context,null);
    }

    protected void readAttributes(Context context,AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.identityImageVIew);
        identityResId = ta.getResourceId(R.styleable.identityImageVIew_identityImage, R.mipmap.ic_identity_red);
        radiusScale = ta.getFloat(R.styleable.identityImageVIew_radiusScale,0.24f);
        rightScale = ta.getFloat(R.styleable.identityImageVIew_rightScale,0.03f);
        bottomScale = ta.getFloat(R.styleable.identityImageVIew_bottomScale,0f);
        ta.recycle();
        sourceRect = new Rect();
        destRect = new Rect();
    }

    private void prepareIcon(){
        iconBitmap = BitmapFactory.decodeResource(getResources(), identityResId);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int heigth = getMeasuredHeight();

        // Using the shorter side makes the badge fit both dimensions. For a 200x300 view the side
        // is 200, and the default 0.24 gives a 48-pixel badge.
        viewSize = width> heigth?heigth:width;

        iconSize = (int) (viewSize * radiusScale);

        // Positions are measured in the top-left square of side viewSize. With viewSize 200,
        // iconSize 48, rightScale 0.03 and bottomScale 0, the badge spans x 146 to 194 and y 152
        // to 200. In a 200x300 view it therefore sits 100 pixels above the bottom edge.
        sourceRect.set(0,0,iconSize,iconSize);
        //按正方形处理
        destRect.set((int)(viewSize - iconSize- viewSize *rightScale),
                (int) (viewSize - iconSize- viewSize *bottomScale),
                (int) (viewSize - viewSize * rightScale),
                (int) (viewSize - viewSize * bottomScale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showIcon){
            if(paint==null){
                prepareIcon();
            }

            // Scaling to iconSize matches sourceRect, so the whole badge maps into destRect. A
            // positive iconSize is needed for createScaledBitmap.
            Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);

        }
    }

    @Override
    public void setImageURI(String uriString) {
        super.setImageURI(uriString);
        boolean togItem = isMediaUrl(uriString);
        if(showIcon!=togItem) {
            showIcon = togItem;
            invalidate();
        }
    }

    /**
     * Only the first query parameter is checked: a.jpg?isMedia=1&w=2 gives true, but
     * a.jpg?w=2&isMedia=1 gives false. A null or empty string, no query, or a parameter without a
     * value gives false.
     */
    private boolean isMediaUrl(String uriString){
        boolean media =false;
        if(TextUtils.isEmpty(uriString)){
            return false;
        }

        String[] spStr = uriString.split("\\?");
        if(spStr.length>1){
            String[] spStr2 = spStr[1].split("&", -1)[0].split("=");
            if(spStr2.length>1){
                String name = spStr2[0];
                String value = spStr2[1];
                // isDigits keeps parseInt away from text such as isMedia=yes, which yields false.
                // A value like 01 parses to 1 and counts.
                if(name.equals("isMedia") && isDigits(value) && Integer.parseInt(value)==1){
                    media =true;
                }
            }
        }
        return media;
    }

    /**
     * Codes 48 to 57 are the characters 0 to 9, checked from the end. An empty string returns
     * true, but isMediaUrl never passes one because split drops an empty trailing value.
     */
    private boolean isDigits(String str) {
        int i = str.length();
        while (--i >= 0) {
            int chr = str.charAt(i);
            if (chr < 48 || chr > 57) {
                return false;
            }
        }
        return true;
    }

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
