/*
 * Keeps the parent view's loading and drawing, and in onDraw clips that drawing to a circle or a
 * rounded rectangle, then strokes a border on top. Each setter stores its value and calls
 * invalidate, so the next draw uses it. With no shape and no border, the view draws exactly as its
 * parent does.
 */
package cn.brivovia.library.imageload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The url image view that ImageLoader binds to: loads its address through the image library's
 * view (placeholder, error image, fade-in, listeners) and shows the image as a circle or with
 * rounded corners and a border when set.
 */
public class ImageLoadView extends TUrlImageView {

    private boolean circle;
    private int cornerRadius;
    private float borderWidth;
    private int borderColor;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageLoadView(Context context) {
        super(context);
    }

    public ImageLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /** A border of width pixels in color around the (circle or rounded) image. */
    public void setBorder(float width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
        invalidate();
    }

    public boolean isCircle() {
        return circle;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When both are set, the circle wins over the corner radius.
        boolean shaped = circle || cornerRadius > 0;
        if (!shaped && borderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt on every draw from the current size, so a size change needs no extra
        // handling.
        clipPath.reset();
        if (circle) {
            // The diameter is the shorter side, centred: a 200x120 view gets a radius of 60 at
            // (100, 60).
            clipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Restoring before the border is drawn keeps the border out of the clip and hands the
        // canvas back as it came.
        int save = canvas.save();
        // When only a border is set, the path is built but not applied, so the image is drawn
        // unclipped.
        if (shaped) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so pulling it in by half the width keeps the whole
            // border inside the view: a 4 px border is drawn 2 px in from each edge.
            float inset = borderWidth / 2f;
            if (circle) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f - inset, borderPaint);
            } else {
                // This shrinks the shared rect, which is set again at the start of the next draw.
                rect.inset(inset, inset);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
