/*
 * Draws a circular progress ring: a faint full circle, a white arc from the top whose sweep is
 * progress over max, and the whole percentage in the middle. Progress and max are read and written
 * under the object's lock, so setters can run off the UI thread and onDraw reads a consistent
 * pair.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底环上按 progress / max 画出已完成的弧，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * Max may be 0; then no arc is drawn and the text shows 0%.
     */
    private int max = 100;
    private int progress;
    private float roundWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The ring is 3dp thick.
        roundWidth = 3 * getResources().getDisplayMetrics().density;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，超过 max 时按 max 计；可在非 UI 线程调用
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Progress is clamped against the max at call time; a later setMax does not re-clamp it,
        // so set max first.
        this.progress = Math.min(progress, max);
        // postInvalidate lets this be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // It defaults to 40dp square when the parent leaves the size open.
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the shorter side, so on a non-square view the ring sits in the top-left square.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // Insets the radius by half the stroke, so the ring's outer edge touches the view edge
        // without being cut.
        float radius = centre - roundWidth / 2;

        // 底环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(0x55ffffff);
        canvas.drawCircle(centre, centre, radius, paint);

        // 进度弧
        paint.setColor(Color.WHITE);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        int current;
        int total;
        // Copies both values under the lock, so the arc and the text use the same pair.
        synchronized (this) {
            current = progress;
            total = max;
        }
        if (total > 0) {
            // Sweep example: 30 of 120 gives 90 degrees clockwise from twelve o'clock.
            canvas.drawArc(oval, -90, 360f * current / total, false, paint);
        }

        // 百分比文字
        int percent = total > 0 ? (int) (current * 100L / total) : 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(centre / 2);
        String text = percent + "%";
        float textWidth = paint.measureText(text);
        canvas.drawText(text, centre - textWidth / 2, centre + paint.getTextSize() / 3, paint);
    }
}
