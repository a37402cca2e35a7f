/*
 * Draws a bitmap clipped to a circle or a rounded rectangle, with an optional stroked border and,
 * when built with the circle constructor, an optional shadow on that border. All geometry is
 * computed in onBoundsChange: the content area is inset by border width plus shadow extent, and a
 * shader matrix maps the whole bitmap onto it. draw only paints with these precomputed rects and
 * paints, so it relies on a bounds change having happened first.
 */
package cn.brivovia.accountsdk.app.uikit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundDrawable extends Drawable {
    protected final RectF contentRect = new RectF();
    protected final RectF borderRect = new RectF();
    protected final Paint basePaint;
    protected final Paint borderPaint;
    private Paint bitmapPaint;
    public final Bitmap bitmap;
    protected final RectF bitmapRect;
    protected float radius;
    private Matrix matrix;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private int borderColor = Color.WHITE;
    private float borderWidth;
    protected float borderOuterRadius;
    private int shape = SHAPE_CIRCLE;
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_RECT = 0;
    private float cornerRadius = 0;

    /**
     * Rounded-rectangle form: it passes zero shadow values and switches the shape after the circle
     * constructor has run.
     */
    public RoundDrawable(Bitmap bitmap, int borderColor, float borderWidth, float cornerRadius) {
        this(bitmap, borderColor, borderWidth, 0, 0, 0, Color.TRANSPARENT);
        this.cornerRadius = cornerRadius;
        this.shape = SHAPE_RECT;
    }

    public RoundDrawable(Bitmap bitmap, int borderColor, float borderWidth, float shadowDx, float shadowDy, float shadowRadius, int shadowColor) {
        shape = SHAPE_CIRCLE;
        this.bitmap = bitmap;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;
        // Source rect of the whole bitmap; a null bitmap throws NullPointerException here.
        bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setAntiAlias(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Shadow extent is blur radius plus the larger offset, e.g. radius 4 with offsets 2 and 3
        // gives 7.
        float shadowSize = shadowRadius + Math.max(shadowDx, shadowDy);
        // E.g. 100x100 bounds, border 2 and shadow 7 inset every side by 9, giving content from 9
        // to 91.
        contentRect.set(borderWidth + shadowSize, borderWidth + shadowSize, rect.width() - borderWidth - shadowSize, rect.height() - borderWidth - shadowSize);
        if (shape == SHAPE_CIRCLE) {
            // The circle fits the shorter side: the 82x82 content above gives radius 41.
            radius = Math.min(contentRect.width(), contentRect.height()) / 2.0f;
            // A stroke is centred on its path, so half a border width out puts its inner edge on
            // the image edge: 41 + 1 = 42.
            borderOuterRadius = radius + borderWidth / 2.0f;
        } else {
            // Same half-width outset, so the rectangle stroke's inner edge lines up with the
            // content edges.
            this.borderRect.set(contentRect.left - borderWidth / 2.0f, contentRect.top - borderWidth / 2.0f, contentRect.right + borderWidth / 2.0f, contentRect.bottom + borderWidth / 2.0f);
        }
        matrix = new Matrix();
        // FILL scales each axis separately, so a non-square bitmap is stretched to the content
        // rect, not cropped.
        matrix.setRectToRect(bitmapRect, contentRect, Matrix.ScaleToFit.FILL);
        if (shadowRadius > 0.0f) {
            // The shadow is set on the border paint, so it shows only when a border is drawn.
            borderPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        BitmapShader bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        bitmapPaint.setShader(bitmapShader);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn once the bitmap has been recycled.
        if (!(this.bitmap == null || this.bitmap.isRecycled())) {
            if (shape == SHAPE_CIRCLE) {
                if (borderWidth > 0.0f) {
                    // In the example, the stroke spans radius 41 to 43, just outside the image
                    // circle.
                    canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), this.borderOuterRadius, this.borderPaint);
                }
                canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), radius, bitmapPaint);
            } else {
                if (borderWidth > 0.0f) {
                    canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
                }
                // The shader fills only the rounded area, using the same corner radius as the
                // border.
                canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, bitmapPaint);
            }
        }
    }

    @Override
    public final int getOpacity() {
        // Reported translucent because the area outside the circle or rounded corners stays
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and colour filter reach only the image paint; the border keeps its own colour.
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
    }
}
