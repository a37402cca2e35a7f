/*
 * Draws a progress bar with rounded ends whose filled part shows a moving linear gradient behind a
 * centered label. setProgress clamps the value and may update currentProgress; on the first
 * positive value it sets drawing and starts an endless two-second animator, whose update listener
 * is given this view. While drawing is set, dispatchDraw builds a clip path currentProgress times
 * the width wide and fills it with pathPaint in an offscreen layer. It then paints the gradient
 * with SRC_IN, shifted by shaderOffset, so the gradient shows only where the path was drawn. reset
 * clears drawing and running, rewinds shaderOffset and cancels the animator.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import elritia.wk.R;

public class GradientProgressView extends FrameLayout {

    float progress = 0.0f;

    private TextView label;

    private Paint layerPaint;

    private Paint pathPaint;
    private Paint gradientPaint;
    private Matrix matrix;

    float clampedProgress = 0.0f;
    float targetProgress = 0.0f;
    protected float currentProgress = 0.0f;

    float unusedAmount;
    Interpolator interpolator;
    com.nineoldandroids.animation.ValueAnimator animator;
    float pendingOffset;
    float pendingProgress;

    /**
     * Left edge of the gradient band in pixels; reset puts it back to -120, one gradient width
     * left of the origin.
     */
    float shaderOffset = -120.0f;
    /**
     * Width of one gradient period; the MIRROR shader reflects it beyond that.
     */
    float gradientWidth = 120.0f;

    private boolean drawing = false;
    boolean running = false;
    boolean animating;
    private float radius;
    private Path clipPath;
    int viewWidth;

    public GradientProgressView(Context context) {
        super(context);
        initViews();
    }

    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GradientProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Colours the progress fill, not the view background; the paint is created here when pathPaint
     * is still null.
     */
    public void setBackgroundColor(int color) {
        if (pathPaint == null)
            pathPaint = new Paint();
        pathPaint.setColor(color);
    }

    /**
     * The label is the only child, so super.dispatchDraw draws it on top of the progress fill.
     */
    private void initViews() {
        label = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        label.setGravity(Gravity.CENTER);
        label.setTextSize(13f);
        label.setTextColor(getContext().getResources().getColor(R.color.white));
        addView(label, params);

        layerPaint = new Paint();
        gradientPaint = new Paint();
        // SRC_IN keeps gradient pixels only where the layer already holds the path's pixels.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        gradientPaint.setXfermode(mode);
        LinearGradient linearGradient = new LinearGradient(0, 0, gradientWidth, 0,
                getContext().getResources().getColor(R.color.base_main),
                getContext().getResources().getColor(R.color.base_main_press),
                Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        matrix = new Matrix();

        // Runs from 0 to 1 every 2000 ms and repeats without end (repeat count -1) until reset
        // cancels it.
        animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new GradientAnimatorUpdateListener(this));

        interpolator = new LinearInterpolator();
        // Corner radius in pixels, used for both ends of the bar.
        radius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4);
        clipPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawing) {
            matrix.reset();
            int h = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            clipPath.reset();
            // Right end of the fill: with progress 0.5 and width 200 it is 100.
            float rightCorner = currentProgress * viewWidth;
            float bottomCorner = h;
            // Near the right end, the fill edge cuts through the right rounded corners. Example
            // with radius 8 and width 200: progress 0.98 gives rightCorner 196, cosOfX
            // (196-200+8)/8 = 0.5 and startAngle 60, so the top-right arc sweeps only 30 of its 90
            // degrees before reaching the edge.
            if (rightCorner > viewWidth - radius) {
                double cosOfX = (rightCorner - viewWidth + radius) / radius;
                float startAngle = (float) (Math.acos(cosOfX) * 180 / Math.PI);
                clipPath.moveTo(radius, 0);
                clipPath.lineTo(viewWidth - radius, 0);//上边
                clipPath.arcTo(new RectF(viewWidth - 2 * radius, 0, viewWidth, 2 * radius), -90, 90 - startAngle);//右上角
                clipPath.lineTo(rightCorner, bottomCorner - radius);//右边
                clipPath.arcTo(new RectF(viewWidth - 2 * radius, bottomCorner - 2 * radius, viewWidth, bottomCorner), startAngle, 90 - startAngle);//右下角
                clipPath.lineTo(radius, bottomCorner);//下边
                clipPath.arcTo(new RectF(0, bottomCorner - 2 * radius, 2 * radius, bottomCorner), 90, 90);//左下角
                clipPath.lineTo(0, radius);//左边
                clipPath.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), -90, -90);//左上角
            } else if (rightCorner < radius) {
                double cosOfX = (radius - rightCorner) / radius;
                float startAngle = (float) (Math.acos(cosOfX) * 180 / Math.PI);
                clipPath.moveTo(0, -radius);
                clipPath.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), -180, startAngle);//左上角
                clipPath.lineTo(rightCorner, (float) (bottomCorner - radius * (1 - Math.sin(startAngle))));
                clipPath.arcTo(new RectF(0, bottomCorner - 2 * radius, 2 * radius, bottomCorner), 180 - startAngle, startAngle);//左下角
                clipPath.lineTo(0, -radius);
            } else {
                clipPath.moveTo(radius, 0);
                clipPath.lineTo(rightCorner, 0);//上边
                clipPath.lineTo(rightCorner, bottomCorner);//右边
                clipPath.lineTo(radius, bottomCorner); //下边
                clipPath.arcTo(new RectF(0, bottomCorner - 2 * radius, 2 * radius, bottomCorner), 90, 90);//左下角
                clipPath.lineTo(0, radius);//左边
                clipPath.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), -90, -90);//左上角
            }
            clipPath.close();
            // The shader matrix moves by the same offset as the rectangle below, so the gradient
            // starts at the rectangle's left edge.
            matrix.postTranslate(shaderOffset, 0.0f);
            gradientPaint.getShader().setLocalMatrix(matrix);
            // The offscreen layer lets SRC_IN combine only the path and the gradient, not whatever
            // lies beneath the view.
            final int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(clipPath, pathPaint);
            // The band is at most one gradient width wide and never extends past the fill's right
            // end.
            canvas.drawRect(shaderOffset, 0, Math.min(shaderOffset + gradientWidth, currentProgress * viewWidth), h, gradientPaint);
            canvas.restoreToCount(saved);
        }
        // Drawn last so the label stays above the fill.
        super.dispatchDraw(canvas);
    }

    /**
     * Afterwards dispatchDraw draws only the label until a positive setProgress sets drawing
     * again.
     */
    public final void reset() {
        running = false;
        drawing = false;
        shaderOffset = -120.0f;
        animator.cancel();
    }

    /** The name the download pages use for reset when they are destroyed. */
    public final void destroy() {
        reset();
    }

    public void setGradientRunning(boolean running) {
        this.running = running;
    }

    /**
     * Clamps the progress to 1 and starts the gradient animation once it is positive.
     */
    public void setProgress(float progress, boolean immediately) {
        animating = true;
        if (animating) {
            running = true;
        }
        // Example: 1.5 becomes 1.0; values below 1, including negatives, pass through unchanged.
        this.clampedProgress = progress < 1 ? progress : 1.0f;

        // A drop in progress, or an immediate call, applies at once; otherwise currentProgress is
        // left as it is here and only clampedProgress holds the new value.
        if (clampedProgress < currentProgress || immediately) {
            currentProgress = clampedProgress;
            targetProgress = clampedProgress;
        }
        // Zero or negative progress never starts the animator, so only the label is drawn.
        if (!animator.isRunning() && progress > 0) {
            drawing = true;
            running = true;
            animator.start();
        }
    }

    protected void onProgressChanged(float progress) {

    }

    /**
     * Intrinsic bounds are used, so the drawables need no setBounds call.
     */
    public void setIconDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom, int padding) {
        label.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        label.setCompoundDrawablePadding(padding);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }
}
