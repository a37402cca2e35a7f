/*
 * Draws a bitmap inside a circle (shapeType 1, the default) or a rounded rectangle (shapeType 0,
 * chosen by the five-argument constructor), with an optional stroked border that can cast a
 * shadow. The constructor can crop the bitmap to a centered square and prepares the paints.
 * onBoundsChange derives the destination rectangle, the radii and a BitmapShader that maps the
 * bitmap onto that rectangle, and draw uses those values. draw does nothing when the bitmap is
 * null or recycled.
 */
package cn.brivovia.library.uilib.generic;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.alralix.export.NGBitmapChecker;

public final class ShapedBitmapDrawable extends Drawable implements NGBitmapChecker {

    private boolean square = false;

    private Bitmap bitmap;
    private Matrix shaderMatrix;

    protected final RectF srcRect;
    protected final RectF destRect = new RectF();
    protected final RectF roundRect = new RectF();
    protected final Paint paint;
    protected final Paint borderPaint;

    private float borderWidth;
    private float cornerRadius = 0.0f;
    private int borderColor = 0xffffffff;

    protected float radius;
    protected float outerRadius;

    private int shapeType = 1;

    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private int shadowColor;

    private Paint imagePaint;

    public ShapedBitmapDrawable(Bitmap bitmap, int borderColor, float borderWidth,
            float shadowDx, float shadowDy, float shadowRadius, int shadowColor, boolean square) {

        this.square = square;
        this.bitmap = bitmap;
        if (this.square) {
            int w = this.bitmap.getWidth();
            int h = this.bitmap.getHeight();
            if (w != h) {
                // Keeps the centered square. For example, a 300x200 bitmap keeps x from 50 to 250
                // at full height.
                if (w > h) {
                    this.bitmap = Bitmap.createBitmap(this.bitmap, (w - h) / 2, 0, h, h, /*rotationMatrix*/null, false);
                } else {
                    this.bitmap = Bitmap.createBitmap(this.bitmap, 0, (h - w) / 2, w, w, /*rotationMatrix*/null, false);
                }
            }
        }
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;

        // srcRect is taken after any cropping, so the shader maps only the pixels that were kept.
        srcRect = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        
        paint = new Paint();
        paint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setAntiAlias(true);

        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * Rounded-rectangle variant with no shadow. cornerRadius and shapeType are assigned after
     * delegation, which overrides the circle default.
     */
    public ShapedBitmapDrawable(Bitmap bitmap, int borderColor, float borderWidth, float cornerRadius, boolean square) {
        this(bitmap, borderColor, borderWidth, 0f, 0f, 0f, 0, square);
        this.cornerRadius = cornerRadius;
        this.shapeType = 0;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // Every side is inset by borderWidth plus w. For example, 100x100 bounds with borderWidth
        // 2, shadowRadius 3 and offsets 1 and 2 give w=5 and a destRect from 7 to 93.
        float w = shadowRadius + Math.max(shadowDx, shadowDy);
        destRect.set(borderWidth + w, borderWidth + w, bounds.width() - borderWidth - w, bounds.height() - borderWidth - w);
        if (shapeType == 1) {
            // The circle fits the shorter side. An 86-wide destRect with borderWidth 2 gives
            // radius 43 and outerRadius 44, so the centered stroke covers 43 to 45.
            radius = Math.min(destRect.width(), destRect.height()) / 2f;
            outerRadius = radius + borderWidth / 2f;
        }
        else {
            // roundRect grows destRect by half the border on each side, so the image and the
            // stroke centered on its edge share one outline.
            roundRect.set(destRect.left - borderWidth / 2f, destRect.top - borderWidth / 2f, destRect.right + borderWidth / 2f, destRect.bottom + borderWidth / 2f);
        }

        shaderMatrix = new Matrix();
        // FILL scales each axis independently, so a bitmap whose aspect ratio differs from
        // destRect is stretched.
        shaderMatrix.setRectToRect(srcRect, destRect, Matrix.ScaleToFit.FILL);

        // The shadow goes on the border paint only, so it follows the outline and not the image.
        if (shadowRadius > 0f) {
            borderPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        // CLAMP repeats the edge pixels for any area outside the mapped bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The circle draws its border first and the image over the inner half of it. The
            // rounded rectangle draws its border last, on top of the image edge.
            if (shapeType == 1) {
                if (borderWidth > 0) {
                    canvas.drawCircle(destRect.centerX(), destRect.centerY(), outerRadius, borderPaint);
                }
                canvas.drawCircle(destRect.centerX(), destRect.centerY(), radius, imagePaint);
            } else {
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, imagePaint);
                if (borderWidth > 0) {
                    canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, borderPaint);
                }
            }
        }
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the area outside the shape stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and the color filter reach only the image paint, not the border.
        imagePaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        imagePaint.setColorFilter(cf);
    }

    @Override
    public final boolean isRecycledBitmap() {
        // A missing bitmap counts as recycled.
        return bitmap != null ? bitmap.isRecycled() : true;
    }

    @Override
    public final Bitmap getBitmap() {
        return bitmap;
    }
}
