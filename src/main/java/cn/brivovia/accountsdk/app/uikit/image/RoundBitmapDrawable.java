/*
 * Draws a bitmap clipped to a circle or rounded rectangle, optionally with a stroked border, and
 * for circles a shadow cast by the border paint. Geometry is computed in onBoundsChange: the
 * bounds are inset by the border width plus a shadow margin, the bitmap is stretched to fill that
 * inner rectangle through a BitmapShader matrix, and draw paints the border first and the shaded
 * shape over it. Alpha and colour filters apply to the bitmap only.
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
import android.support.annotation.ColorInt;

/**
 * A drawable that has rounded corners and a border around it
 */
public class RoundBitmapDrawable extends Drawable {

    public static final int SHAPE_ROUND_RECT = 0;

    public static final int SHAPE_CIRCLE = 1;

    private final Bitmap bitmap;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    private Paint bitmapPaint;

    protected final RectF sourceRect;
    protected final RectF innerRect = new RectF();
    protected final RectF borderRect = new RectF();
    protected float circleRadius;
    protected float borderOuterRadius;

    protected final Paint basePaint;
    protected final Paint borderPaint;

    private float borderWidth;

    private int borderColor = Color.WHITE;

    private Matrix shaderMatrix;

    private int shapeType = SHAPE_CIRCLE;
    private float cornerRadius = 0;

    public RoundBitmapDrawable(Bitmap bitmap, @ColorInt int borderColor, float borderWidth, float shadowDx, float shadowDy,
                               float shadowRadius, int shadowColor) {
        this.bitmap = bitmap;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;

        sourceRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setAntiAlias(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public RoundBitmapDrawable(Bitmap bitmap, @ColorInt int borderColor, float borderWidth,
                               float cornerRadius) {
        // Chains with zero shadow values, then switches to the rounded rectangle after the circle
        // defaults are set.
        this(bitmap, borderColor, borderWidth, 0, 0, 0, 0);
        this.cornerRadius = cornerRadius;
        shapeType = SHAPE_ROUND_RECT;
    }

    public RoundBitmapDrawable(Bitmap bitmap, float cornerRadius) {
        this(bitmap, Color.WHITE, 0, cornerRadius);
    }

    public RoundBitmapDrawable(Bitmap bitmap, @ColorInt int borderColor, float borderWidth) {
        this(bitmap, borderColor, borderWidth, 0, 0, 0, 0);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The shadow margin adds the blur radius to the larger offset. Example: bounds 100x100,
        // border 4, shadowRadius 3, dx 2, dy 5 give margin 8, inner rectangle 12..88, circle
        // radius 38 and border outer radius 40.
        float shadowOffsize = shadowRadius + Math.max(shadowDx, shadowDy);
        innerRect.set(borderWidth + shadowOffsize, borderWidth + shadowOffsize,
                bounds.width() - borderWidth - shadowOffsize, bounds.height() - borderWidth - shadowOffsize);
        if (shapeType == SHAPE_CIRCLE) {
            circleRadius = Math.min(innerRect.width(), innerRect.height()) / 2f;
            // The stroke is centred on its path, so a path at radius plus half the width puts the
            // inner edge of the stroke exactly on the image edge.
            borderOuterRadius = circleRadius + borderWidth / 2f;
        } else {
            // Same half-width offset for the rectangle: the border path runs half a stroke outside
            // innerRect.
            borderRect.set(innerRect.left - borderWidth / 2f, innerRect.top - borderWidth / 2f,
                    innerRect.right + borderWidth / 2f, innerRect.bottom + borderWidth / 2f);
        }
        shaderMatrix = new Matrix();
        // FILL stretches the bitmap to the inner rectangle without keeping the aspect ratio.
        shaderMatrix.setRectToRect(sourceRect, innerRect, Matrix.ScaleToFit.FILL);
        // Only borderPaint carries the shadow, so a circle with zero border width draws no stroke
        // and thus no shadow.
        if (shadowRadius > 0) {
            borderPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(bitmapShader);
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled or missing bitmap draws nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (shapeType == SHAPE_CIRCLE) {
            if (borderWidth > 0) {
                canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), borderOuterRadius, borderPaint);
            }
            canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), circleRadius, bitmapPaint);
        } else {
            if (borderWidth > 0) {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, bitmapPaint);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the shape are left transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
    }

    public boolean isRecycled() {
        // A missing bitmap counts as recycled.
        return bitmap != null ? bitmap.isRecycled() : true;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
