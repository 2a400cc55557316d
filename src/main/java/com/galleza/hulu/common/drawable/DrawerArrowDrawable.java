/*
 * Draws a menu-to-arrow icon that morphs as progress goes from 0 to 1, stroked with one shared
 * Paint around the center of the drawable's bounds. The constructor loads the color and every size
 * from resources. setProgress or updateProgress store the progress, and on every call draw
 * recomputes each bar length, offset and angle from it through interpolate. Subclasses supply
 * isOpen.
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
import android.util.Log;

import com.galleza.hulu.R;
import com.galleza.hulu.common.progress.ProgressUpdater;

/**
 * Draws a bar-and-arrow icon inside a fixed rectangle. The arrow bars are interpolated
 * by the current progress, and the color can be customized.
 */
public abstract class DrawerArrowDrawable extends Drawable implements ProgressUpdater {
  /**
   * 45 degrees in radians, the tilt the top and bottom bars reach at progress 1.
   */
  private static final float ARROW_ANGLE = (float) Math.toRadians(45);
  
  // 约束化尺寸
  protected int drawableSize;
  
  protected float barSize;
  protected float topBottomArrowSize;
  protected float thickness; // 线条粗细
  protected float gapBetweenBars;
  protected final Paint paint = new Paint();
  
  protected float middleBarArrowSize;
  protected final Path path = new Path();

  protected float progress;

  protected float direction = 1; // 当前动画的方向 1正向 -1逆向

  protected Context context;
  
  /**
   * @param context The context to obtain colors and dimensions from.
   */
  public DrawerArrowDrawable(Context context) {
    this.context = context;
    paint.setAntiAlias(true);

    paint.setColor(context.getResources().getColor(R.color.gray_icon));
    drawableSize = context.getResources().getDimensionPixelSize(R.dimen.ldrawer_drawableSize);
    barSize = context.getResources().getDimensionPixelSize(R.dimen.ldrawer_barSize);
    topBottomArrowSize = context.getResources().getDimensionPixelSize(R.dimen.ldrawer_topBottomBarArrowSize);
    thickness = context.getResources().getDimensionPixelSize(R.dimen.ldrawer_thickness);
    gapBetweenBars = context.getResources().getDimensionPixelSize(R.dimen.ldrawer_gapBetweenBars);
    middleBarArrowSize = context.getResources().getDimensionPixelSize(R.dimen.ldrawer_middleBarArrowSize);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(thickness);
  }

  @Override
  public void draw(Canvas canvas) {
    Log.d("canvas",""+canvas.getHeight()+"   "+canvas.getWidth());
    Rect bounds = getBounds();

    // Each value moves linearly from its menu form at progress 0 to its arrow form at 1; e.g.
    // barSize 20 and topBottomArrowSize 12 at progress 0.5 give arrowSize 16.
    float arrowSize = interpolate(barSize, topBottomArrowSize, progress);
    float middleBarSize = interpolate(barSize, middleBarArrowSize, progress);
    float middleBarCut = interpolate(0, thickness / 2, progress);
    float rotation = interpolate(0, ARROW_ANGLE, progress);
    interpolate(0, 180, progress);
    // The outer bars start gapBetweenBars + thickness above and below the middle bar and reach it
    // at progress 1, where both arrow heads start from the same point.
    float topBottomBarOffset = interpolate(gapBetweenBars + thickness, 0, progress);

    // Update path
    path.rewind();

    // Coordinates are relative to the bounds' center because of the translate below, so the middle
    // bar is centered on x = 0 and its left end is the arrow tip.
    float arrowEdge = -middleBarSize / 2;

    // draw middle bar
    path.moveTo(arrowEdge + middleBarCut, 0);
    // The bar starts middleBarCut right of the tip but still ends at +middleBarSize/2, so it gets
    // up to thickness/2 shorter on the tip side as progress reaches 1.
    path.rLineTo(middleBarSize - middleBarCut, 0);

    // Rounded to whole pixels; at progress 1 with topBottomArrowSize 12 and a 45° rotation, width
    // and height are both round(8.49) = 8.
    float arrowWidth = Math.round(arrowSize * Math.cos(rotation));
    float arrowHeight = Math.round(arrowSize * Math.sin(rotation));

    path.moveTo(arrowEdge, topBottomBarOffset); path.rLineTo(arrowWidth, arrowHeight);
    path.moveTo(arrowEdge, -topBottomBarOffset); path.rLineTo(arrowWidth, -arrowHeight);
    path.moveTo(0, 0);

    path.moveTo(74,58);
    path.lineTo(74,-58);
    path.lineTo(-74,-58);
    path.lineTo(-74,58);
    path.lineTo(74,58);
    path.close();

    // Draw the path
    canvas.save();
    canvas.translate(bounds.centerX(), bounds.centerY());

    canvas.drawPath(path, paint);
    canvas.restore();
  }

  @Override
  public int getIntrinsicHeight() {
    return drawableSize;
  }

  @Override
  public int getIntrinsicWidth() {
    return drawableSize;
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
  
  /**
   * Set the direction of the animation: {@code true} for 1, {@code false} for -1.
   */
  public void setDirection(boolean direction) {
    this.direction = direction?1:-1;
  }

  /**
   * @param progeress The value from 0.0 to 1.0 that indicate the transition progress.
   */
  public void setProgress(float progeress) {
    // Invalidates so the new value is drawn; values outside 0..1 are not clamped and extrapolate
    // the shapes.
    this.progress = progeress;
    invalidateSelf();
  }
  
  public void setColor(int color) {
	  paint.setColor(context.getResources().getColor(color));
  }

  @Override
	public void updateProgress(int num) {
		// Maps a 0-100 percentage to progress, e.g. 75 becomes 0.75; unlike setProgress it does
		// not invalidate, so the change shows at the next redraw.
		this.progress = num/100.0f;
	}
  
  protected float interpolate(float start, float end, float progress) {
    return start + progress * (end - start);
  }
  public abstract boolean isOpen();
}
