/*
 * Draws an indeterminate spinner arc inside the drawable's bounds, driven by two endless animators
 * that write through setAngle and setArc. The angle animator turns the base angle toward 360 over
 * 2000 ms, and the arc animator grows the sweep toward 300 degrees every 600 ms. On each arc
 * repeat SpinnerAnimatorListener toggles flipped and steps rotation, and draw combines these so
 * the visible arc alternately grows and shrinks. start and stop run or cancel both animators
 * together, gated by the running flag.
 */
package cn.brivovia.library.uilib.adapter.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

final class ArcSpinnerDrawable extends Drawable implements Animatable {
    private final RectF bounds;
    private final Paint paint;
    private final com.nineoldandroids.animation.ObjectAnimator angleAnimator;
    private final com.nineoldandroids.animation.ObjectAnimator arcAnimator;
    private float baseAngle;
    /**
     * Offset in degrees, advanced by SpinnerAnimatorListener and subtracted from the base angle in
     * draw; it stays within 0 to 359.
     */
    float rotation;
    private float sweepAngle;
    private float strokeWidth;
    private boolean running;
    /**
     * Chooses which of draw's two formulas applies; SpinnerAnimatorListener toggles it on every
     * arc repeat.
     */
    boolean flipped;

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * The ObjectAnimator property "angle" resolves to this setter and getAngle; given a single
     * target value, the animator reads its start from the getter.
     */
    public void setAngle(float angle) {
        baseAngle = angle;
        invalidateSelf();
    }

    public float getAngle() {
        return baseAngle;
    }

    /**
     * Property "arc" for arcAnimator; the sweep field starts at 0, so the first cycle grows from 0
     * toward 300.
     */
    public void setArc(float arc) {
        sweepAngle = arc;
        invalidateSelf();
    }

    public float getArc() {
        return sweepAngle;
    }

    public ArcSpinnerDrawable(int color, float strokeWidth) {
        bounds = new RectF();
        this.strokeWidth = strokeWidth;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        angleAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "angle", new float[]{360f});
        angleAnimator.setInterpolator(linearInterpolator);
        angleAnimator.setDuration(2000L); // 2000ms
        angleAnimator.setRepeatCount(-1); // repeat forever
        angleAnimator.setRepeatMode(1); // restart on each repeat


        // The single target is 360 × 5 / 6 = 300 degrees.
        arcAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "arc", new float[]{360f * 5 / 6});
        arcAnimator.setInterpolator(decelerateInterpolator);
        arcAnimator.setDuration(600L);
        arcAnimator.setRepeatCount(-1);
        arcAnimator.setRepeatMode(1);

        // The listener's only work happens on repeat, once per 600 ms cycle.
        arcAnimator.addListener(new SpinnerAnimatorListener(this));
    }


    @Override
    public void draw(Canvas canvas) {
        float currentSweep = sweepAngle;
        // Example: base 90, rotation 60, sweep 100. Not flipped, the start becomes 30 + 100 = 130
        // and the sweep 360 − 100 − 30 = 230. Flipped, the arc starts at 30 and sweeps 130.
        float currentStart = baseAngle - rotation;

        if (!flipped) {
            currentStart += currentSweep;
            // As the animated sweep climbs toward 300 this drawn sweep falls toward 30, so the two
            // modes shrink and grow the arc in turn and never draw less than 30 degrees.
            currentSweep = 360 - currentSweep - 30;
        } else {
            currentSweep += 30;
        }


        // 画扇形
        canvas.drawArc(bounds, currentStart, currentSweep, false, paint);

    }

    @Override
    public void setAlpha(int alpha) {//设置透明度
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {//设置颜色过滤器，比如需要给画笔染色
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {// 返回透明度
        return PixelFormat.TRANSPARENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centred on the arc's path, so each edge moves in by half the stroke plus
        // 0.5 to keep the line inside the bounds. Example: bounds 0 to 100 with stroke 8 give 4.5
        // to 95.5.
        this.bounds.left = bounds.left + strokeWidth / 2f + .5f;
        this.bounds.right = bounds.right - strokeWidth / 2f - .5f;
        this.bounds.top = bounds.top + strokeWidth / 2f + .5f;
        this.bounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    @Override
    public void start() {
        // The running flag makes repeated start calls no-ops, so the animators are not restarted
        // mid-cycle.
        if (!isRunning()) {
            running = true;
            angleAnimator.start();
            arcAnimator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            running = false;
            // Cancelling leaves angle and arc at their current values, so the drawable keeps
            // showing the last frame.
            angleAnimator.cancel();
            arcAnimator.cancel();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
