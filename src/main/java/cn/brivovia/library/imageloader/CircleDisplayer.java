/*
 * Wraps each loaded bitmap in a CircleDrawable and sets that drawable on the target. The drawable
 * paints the bitmap through a clamped BitmapShader. Its matrix is recomputed on every bounds
 * change to scale the bitmap and centre it in the circle, and a ring is then stroked just inside
 * the edge. The drawable implements NGBitmapChecker so the library can get its bitmap and ask
 * whether that bitmap was recycled.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.alralix.export.NGBitmapChecker;
import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

/**
 * Shows the bitmap centre-cropped into a circle, with a thin ring around it.
 */
public class CircleDisplayer implements NGBitmapDisplayer {
    private final float borderWidth;
    private final int borderColor;

    public CircleDisplayer() {
        // The default ring is one pixel wide, in black with an alpha of 0x1A out of 0xFF.
        this(1f, 0x1A000000);
    }

    /**
     * Protected so that subclasses can choose another ring width and color.
     */
    protected CircleDisplayer(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        if (bitmap == null || imageAware == null) {
            return;
        }
        imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth, borderColor));
    }

    public static class CircleDrawable extends Drawable implements NGBitmapChecker {
        private final Bitmap bitmap;
        private final BitmapShader shader;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float borderWidth;
        private float cx, cy, radius;

        public CircleDrawable(Bitmap bitmap, float borderWidth, int borderColor) {
            this.bitmap = bitmap;
            this.borderWidth = borderWidth;
            // CLAMP repeats the bitmap's edge pixels outside it, but after the centre-crop scale
            // the circle lies within the scaled bitmap, so those pixels never show.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            cx = bounds.exactCenterX();
            cy = bounds.exactCenterY();
            // The radius fits the shorter side of the bounds, so bounds that are not square still
            // get a centred circle.
            radius = Math.min(bounds.width(), bounds.height()) / 2f;
            // Centre crop: the shorter bitmap side fills the circle's diameter.
            float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Centres the scaled bitmap on the circle. Example: 100x100 bounds and a 400x200
            // bitmap give a scale of 0.5, and the resulting 200x100 image is shifted by (50 - 100,
            // 50 - 50) = (-50, 0).
            matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawing a recycled bitmap would throw, so nothing is painted instead.
            if (bitmap.isRecycled()) {
                return;
            }
            canvas.drawCircle(cx, cy, radius, paint);
            if (borderWidth > 0) {
                // The ring is pulled in by half its width so the stroke, which is centred on its
                // path, stays inside the image's circle.
                canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size is the bitmap's, but drawing follows the bounds, so the circle is
            // sized by whatever bounds the view gives.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            borderPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // The filter affects only the image; the ring keeps its own color.
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Always translucent, because the corners outside the circle are left unpainted.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public boolean isRecycledBitmap() {
            return bitmap.isRecycled();
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
