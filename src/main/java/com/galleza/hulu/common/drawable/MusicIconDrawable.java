/*
 * Draws a small spectrum-like icon of vertical bars whose heights come from a fixed 16-step table
 * shifted by a phase that updateProgress sets. Sizes and the bar count come from resources. draw
 * rebuilds one path holding all bars, centered on the bounds.
 */
package com.galleza.hulu.common.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galleza.hulu.R;
import com.galleza.hulu.common.progress.ProgressUpdater;

public class MusicIconDrawable extends Drawable implements ProgressUpdater {
  protected int phase;

  private final Paint paint = new Paint();

  private final Path path = new Path();

  private Context context;

  private int lineWidth;

  private int width;
  private int height;

  private int spacing;
  private int lineCount;
  private int[] offsets = {};
  /**
   * Fractions of the icon height; draw picks entry (offset + phase) modulo 16, so the pattern
   * repeats every 16 phases.
   */
  private float[] heights = {0.15f,0.3f,0.4f,0.55f,0.6f,0.7f,0.85f,0.9f,1f,0.9f,0.8f,0.7f,0.6f,0.5f,0.4f,0.3f};

  private boolean started;

  private boolean animating;

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Other message codes are ignored; the handler only triggers a redraw.
      if (msg.what == 4659 ){
        invalidateSelf();
      }
    }
  };

  private  int frame;

  /**
   * @param context The context to obtain colors and dimensions from.
   */
  public MusicIconDrawable(Context context) {
    this.context = context;
    paint.setAntiAlias(true);

    paint.setColor(context.getResources().getColor(R.color.gray_icon));
    width = context.getResources().getDimensionPixelSize(R.dimen.spectrum_width);
    height = context.getResources().getDimensionPixelSize(R.dimen.spectrum_height);
    lineWidth = context.getResources().getDimensionPixelSize(R.dimen.spectrum_line_width);
    lineCount = context.getResources().getInteger(R.integer.spectrum_line_number);
    // Integer division that puts the first bar at the left edge and the last at the right; e.g.
    // width 100 and 5 lines give spacing 25 and bars at -50, -25, 0, 25, 50. lineCount must be at
    // least 2 or this divides by zero.
    spacing = width / (lineCount-1);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(lineWidth);
  }

  @Override
  public void draw(Canvas canvas) {
    Log.d("canvas",""+canvas.getHeight()+"   "+canvas.getWidth());
    Rect bounds = getBounds();

    // Update path
    path.rewind();


    float startX = -width/2;  //画布的开始位置
    float startY = height/2;

    for (int i = 0; i < lineCount; i ++){
      float x = startX + i*spacing;
      float y = startY;

      path.moveTo(x,y);

      // With the default empty offsets every bar gets offset 0, so all bars share one height for a
      // given phase.
      int offset = offsets.length > 0 ? offsets[i%offsets.length] : 0;
      int index = (offset +phase);

      if (i == 0){
        Log.d("",""+index);
      }

      // E.g. phase 17 gives index 17, entry 1, a bar 0.3 × height tall; phase + offset must stay
      // non-negative for the lookup.
      float val = heights[index%heights.length];
      path.lineTo(x,y - val*height);
    }

    path.close();

    // Draw the path
    canvas.save();
    canvas.translate(bounds.centerX(), bounds.centerY());

    canvas.drawPath(path, paint);
    canvas.restore();
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
  @Override
  public void setColorFilter(ColorFilter cf) {
	  paint.setColorFilter(cf);
  }

  public void setColor(int color) {
    paint.setColor(context.getResources().getColor(color));
    invalidateSelf();
  }

  @Override
  public int getIntrinsicHeight() {

    return height;
  }

  @Override
  public int getIntrinsicWidth() {
    return width;
  }

  @Override
  public void updateProgress(int num) {

    // Only stores the phase; the bars change at the next invalidation, such as the handler's
    // message.
    phase = num;// 范围为16  +   初始化的偏移

  }
}
