/*
 * Draws a filled pie wedge over its bounds, starting at the top (−90 degrees) and sweeping
 * clockwise by sweepAngle, which begins as a full circle. A Handler schedules PieProgressTicker
 * once after the step interval, and that ticker is the only other code shown that refers to the
 * package-visible sweepAngle, steps, interval and handler fields.
 */
package cn.brivovia.library.uilib.adapter.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;

final class PieProgressDrawable extends Drawable {
    private int size;
    private int strokeWidth;
    float sweepAngle; // 360
    private float startAngle; // -90
    private int color;
    /**
     * Duration 300 over 7 segments gives an integer interval of 300 / 7 = 42 ms.
     */
    private final int segmentCount = 7;
    private int duration = 300;
    int steps = segmentCount;
    int interval = duration / segmentCount;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this drawable must be
     * created on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    //计时器
    Runnable tick = new PieProgressTicker(this);

    private Paint paint;

    public PieProgressDrawable(int size, int strokeWidth, int color) {
        super();
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.startAngle = -90f;
        this.sweepAngle = 360f;
        this.interval = duration / segmentCount;
        // Scheduling starts from the constructor, not when the drawable is first drawn or
        // attached.
        handler.postDelayed(tick, interval);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        RectF arcBounds = new RectF(bounds);

        float currentStart = startAngle;
        float currentSweep = sweepAngle;

        // The Paint is created on the first draw and reused after that; with FILL style the stroke
        // width does not change the output.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }

        // Passing true for useCenter joins the arc's ends to the centre, giving a wedge instead of
        // a ring segment.
        canvas.drawArc(arcBounds, currentStart, currentSweep, true, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 1;
    }
}
