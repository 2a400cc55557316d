/*
 * Draws a horizontal track with stepCount+1 evenly spaced ticks and a thumb that snaps to one
 * tick; the thumb is a bitmap or a shadowed circle, and the tick index is the progress. init reads
 * the XML attributes and builds the paints, and onSizeChanged computes the tick positions that
 * onDraw and onTouchEvent both read from stepPoints, so the view cannot draw or handle touches
 * before its first size pass. A gesture either drags the thumb or taps near a tick, and every
 * finger lift reports the current index to the listener. setProgress moves the thumb from code
 * without notifying the listener.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 刻度条
 */
public class ScaleBar extends View {

    /**
     * Called on every finger lift with the tick index, whether or not it changed.
     */
    public interface OnPointResultListener{
        void onPointResult(int progress);
    }

    //default int
    private int defaultLineColor = Color.rgb(0x21, 0x21, 0x21);
    private int defaultLineWidth = -1;
    private int defaultRadius;
    private int defaultStepCount = 5;
    private int defaultThumbColor = -1;
    private int defaultProgress = 1;

    private int lineColor;
    private int lineWidth;
    private int thumbRadius;
    private int stepCount = 5;
    private int viewHeight;  // 视图高度
    private int viewWidth;   // 视图宽度
    private float touchX = 0;  // 触摸点坐标
    /**
     * Starts at -1 because defaultLineWidth is still -1 when field initializers run; unless the
     * tick-height attribute sets it, onSizeChanged replaces -1 with half the view height so ticks
     * span the whole height.
     */
    private int tickHalfHeight = defaultLineWidth;  // 刻度边高度

    private OnPointResultListener pointListener;
    /**
     * Index into stepPoints; setProgress and the touch lookups keep it between 0 and stepCount.
     */
    private int progressIndex = defaultProgress;  // 当前刻度位置
    private float centerY;
    private int thumbColor;
    /**
     * Pixel gap between neighbouring ticks, computed with integer division in onSizeChanged.
     */
    private int stepWidth;
    private Paint linePaint;
    private Paint thumbPaint;
    private Bitmap thumbBitmap;
    /**
     * Tick centres, stepCount+1 of them, rebuilt on every size change.
     */
    private List<Point> stepPoints = new ArrayList<>();
    private float thumbX;
    /**
     * True only between a down event that lands on the thumb and the matching up event.
     */
    private boolean dragging;
    float downX = 0;

    public ScaleBar(Context context) {
        this(context, null);
    }

    public ScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        defaultLineWidth = DimenUtil.dpToPx(2);
        defaultRadius = DimenUtil.dpToPx(35);
        thumbRadius = defaultRadius;
        lineColor = Color.rgb(0x21, 0x21, 0x21);
        lineWidth = DimenUtil.dpToPx(2);
        thumbColor = -1;
        // getIndexCount and getIndex visit only the attributes present in XML, so unset attributes
        // keep the values assigned just above.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ScaleBar);
        int count = arr.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = arr.getIndex(i);
            readAttribute(index, arr);
        }
        arr.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);


        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(thumbBitmap != null){
            thumbPaint.setAntiAlias(true);
            // With a bitmap, the radius is half the bitmap's height and overrides any radius
            // attribute, so tick spacing and the drag hit area fit the image.
            thumbRadius = thumbBitmap.getHeight() / 2;
        }else{
            // The thumb colour attribute (white when unset).
            thumbPaint.setColor(thumbColor);
            thumbPaint.setStyle(Paint.Style.FILL);
            // Older Android versions do not draw setShadowLayer on shapes with hardware
            // acceleration, so this view renders in software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thumbPaint.setShadowLayer(2.0f, 0f, 0f, Color.rgb(0x21, 0x21, 0x21));
        }
    }

    /**
     * Maps each styleable index to one field; index 1 is cast to BitmapDrawable, so it must name a
     * bitmap resource. The tick height is halved because drawing extends it both above and below
     * the track.
     */
    private void readAttribute(int index, TypedArray arr) {
        if(index == 3){
            lineColor = arr.getColor(index, defaultLineColor);
        }else if(index == 0){
            thumbColor = arr.getColor(index, defaultThumbColor);
        }else if(index == 5){
            lineWidth = arr.getDimensionPixelSize(index, defaultLineWidth);
        }else if(index == 2){
            thumbRadius = arr.getDimensionPixelSize(index, defaultRadius);
        }else if(index == 6){
            stepCount = arr.getInteger(index, defaultStepCount);
        }else if(index == 1){
            thumbBitmap = ((BitmapDrawable)arr.getDrawable(index)).getBitmap();
        }else if(index == 4){
            tickHalfHeight = (arr.getDimensionPixelSize(index, defaultLineWidth)) / 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = viewHeight / 2;

        if(tickHalfHeight == -1){
            tickHalfHeight = viewHeight / 2;
        }

        // One thumb radius is reserved at each end so the thumb stays inside the view on the first
        // and last tick. Example: w=1000, thumbRadius=105, stepCount=5 gives (1000-210)/5=158,
        // with ticks at x=105, 263, 421, 579, 737, 895.
        stepWidth = (w - thumbRadius * 2)/(stepCount);

        stepPoints.clear();
        // The inclusive bound yields stepCount+1 ticks, so stepCount counts gaps, not ticks.
        for (int i = 0; i <= stepCount; i++) {

            stepPoints.add(new Point(thumbRadius + stepWidth * i , viewHeight / 2));
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw lines
        canvas.drawLine(stepPoints.get(0).x, viewHeight/2, stepPoints.get(stepPoints.size() - 1).x, viewHeight/2, linePaint);

        // Draw points
        for(Point p : stepPoints){
            canvas.drawLine(p.x, viewHeight/2 - tickHalfHeight, p.x, viewHeight/2 + tickHalfHeight, linePaint);
       }

        // While dragging, the thumb follows the finger, clamped to [thumbRadius,
        // viewWidth-thumbRadius]; otherwise it sits on the tick at progressIndex.
        if (dragging) {
            // 拖动时，thumb的坐标
            if (touchX < thumbRadius) {
                touchX = thumbRadius;
            }
            if (touchX > viewWidth - thumbRadius) {
                touchX = viewWidth - thumbRadius;
            }
            thumbX = touchX;
        } else {
            thumbX = stepPoints.get(progressIndex).x;
        }

        // Draw the thumb
        if(thumbBitmap != null){  // 图片
            // Centres the bitmap on thumbX and centerY by subtracting half its width and height.
            canvas.drawBitmap(thumbBitmap, thumbX  - thumbBitmap.getWidth()/2, centerY - thumbBitmap.getHeight()/2, thumbPaint);
        }else{
            canvas.drawCircle(thumbX , centerY, thumbRadius, thumbPaint);   //circle
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The up event compares downX with upX to tell a tap from a slide.
                downX = event.getX();
                // A drag starts only when the press is within thumbRadius horizontally of the
                // current tick; the y coordinate is not checked.
                dragging = isOnThumb(downX);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    touchX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                Point p;
                touchX = 0;
                float upX = event.getX();
                if(dragging){   // 首先考虑是否在拖动thumb
                    // On a hit, findPointAt also sets progressIndex; on a miss the index is
                    // unchanged, and the next draw snaps the thumb back to its old tick.
                    p = findPointAt(upX);
                    if (p != null) {  // 如果当前位置含有刻度
                        invalidate();
                    }
                    // A redraw is requested in every dragging case, including a miss, so the thumb
                    // leaves the finger's position.
                    invalidate();
                }else{  // 然后考虑是否点击在刻度点附近
                    // A tap is a release within 30 px of the press; findPointNear then picks a
                    // tick within 30 px, so a tap between ticks changes nothing.
                    if(Math.abs(downX - upX) < 30){
                        p = findPointNear(upX);
                        if (p != null) {
                            invalidate();
                        }
                    }
                }
                // 滑动结束的回调
                if(pointListener != null){
                    // Fires even when no tick was hit, reporting the unchanged index.
                    pointListener.onPointResult(progressIndex);
                }
                downX = 0;
                dragging = false;
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view; an
        // unconsumed down event would stop the move and up events.
        return true;
    }

    /**
     * Returns the first tick, in order, within stepWidth/2 of x. With stepWidth 158, x=300 is 37
     * from the tick at 263, which is under 79, so progressIndex becomes 1.
     */
    private Point findPointAt(float x) {

        for (int i = 0; i < stepPoints.size(); i++) {
            Point p = stepPoints.get(i);
            if(Math.abs(p.x - x) < stepWidth / 2){
                progressIndex = i;
                return p;
            }
        }
        return null;
    }

    /**
     * Tests against the tick at progressIndex, not the last drawn thumbX.
     */
    private boolean isOnThumb(float x) {
        Point p = stepPoints.get(progressIndex);
        if(Math.abs(p.x - x) < thumbRadius){
            return true;
        }
        return false;
    }

    // 寻找附近点位
    private Point findPointNear(float x) {
        // Uses a fixed 30 px window whatever the tick spacing, and sets progressIndex on a hit.
        for (int i = 0; i < stepPoints.size(); i++) {
            Point p = stepPoints.get(i);
            if(Math.abs(p.x - x) < 30){
                progressIndex = i;
                return p;
            }
        }
        return null;
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        pointListener = listener;
    }

    /**
     * Clamps values outside the range to 0 or stepCount. An equal value returns without a redraw,
     * and the listener is never called here.
     */
    public void setProgress(int progress){
        if(progressIndex == progress){
            return;
        }else if(progress < 0){
            progressIndex = 0;
        }else if(progress > stepCount){
            progressIndex = stepCount;
        }else{
            progressIndex = progress;
        }
        invalidate();
    }

    public int getProgress(){
        return progressIndex;
    }

}
