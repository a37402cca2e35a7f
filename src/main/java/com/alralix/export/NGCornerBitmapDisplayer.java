/*
 * Draws a loaded bitmap with four separately sized corner radii and an optional inset margin.
 * display wraps the bitmap in a CornerDrawable and hands it to the image-aware target, doing
 * nothing when either is null. CornerDrawable paints through a clamped BitmapShader:
 * onBoundsChange builds a center-crop matrix from the margin-inset bitmap onto the bounds, and
 * draw fills a rounded path built from mRect. mRect stays empty until onBoundsChange runs, so
 * bounds must be set before draw for the path and shader to line up.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class NGCornerBitmapDisplayer implements NGBitmapDisplayer {
    protected final int cornerLeftTopRadius;
    protected final int cornerRightTopRadius;
    protected final int cornerRightBottomRadius;
    protected final int cornerLeftBottomRadius;
    protected final int margin;
    public NGCornerBitmapDisplayer(int cornerLeftTopRadius, int cornerRightTopRadius, int cornerRightBottomRadius, int cornerLeftBottomRadius)
    {
        this(cornerLeftTopRadius, cornerRightTopRadius, cornerRightBottomRadius, cornerLeftBottomRadius, 0);
    }

    public NGCornerBitmapDisplayer(int cornerLeftTopRadius, int cornerRightTopRadius, int cornerRightBottomRadius, int cornerLeftBottomRadius, int margin) {
        this.cornerLeftTopRadius = cornerLeftTopRadius;
        this.cornerRightTopRadius = cornerRightTopRadius;
        this.cornerRightBottomRadius = cornerRightBottomRadius;
        this.cornerLeftBottomRadius = cornerLeftBottomRadius;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {

        if (bitmap == null) return;
        if (imageAware == null) return;
        imageAware.setImageDrawable(new CornerDrawable(bitmap,
                cornerLeftTopRadius ,
                cornerRightTopRadius,
                cornerRightBottomRadius,
                cornerLeftBottomRadius,
                margin));

    }

    public int getCornerLeftTopRadius() {
        return cornerLeftTopRadius;
    }

    public int getCornerRightTopRadius() {
        return cornerRightTopRadius;
    }

    public int getCornerRightBottomRadius() {
        return cornerRightBottomRadius;
    }

    public int getCornerLeftBottomRadius() {
        return cornerLeftBottomRadius;
    }

    public static class CornerDrawable extends Drawable implements NGBitmapChecker{
        /**
         * mRect is the inset drawing area in local coordinates starting at 0, taken from the
         * bounds' width and height rather than their left and top; mCorpRect is where the whole
         * cropped bitmap lands, and it overhangs mRect on one axis.
         */
        protected final RectF mRect = new RectF();
        protected final RectF mCorpRect = new RectF();

        protected final float cornerLeftTopRadius;
        protected final float cornerRightTopRadius;
        protected final float cornerRightBottomRadius;
        protected final float cornerLeftBottomRadius;
        protected final int margin;

        private final Bitmap mBitmap;
        protected final BitmapShader bitmapShader;
        protected final RectF mBitmapRect;
        protected final Paint paint;

        public CornerDrawable(Bitmap bitmap, int cornerLeftTopRadius, int cornerRightTopRadius, int cornerRightBottomRadius, int cornerLeftBottomRadius, int margin) {
            this.cornerLeftTopRadius = cornerLeftTopRadius;
            this.cornerRightTopRadius = cornerRightTopRadius;
            this.cornerRightBottomRadius = cornerRightBottomRadius;
            this.cornerLeftBottomRadius = cornerLeftBottomRadius;
            this.margin = margin;
            this.mBitmap = bitmap;
            bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The margin also trims the source bitmap, e.g. a 100x80 bitmap with margin 5 uses the
            // region 5,5 to 95,75.
            mBitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
        }

        @Override
        public boolean isRecycledBitmap()
        {
            Bitmap bitmap = mBitmap;
            if(bitmap != null)
            {
                return bitmap.isRecycled();
            } else
            {
                return false;
            }
        }

        @Override
        public Bitmap getBitmap() {
            return mBitmap;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            mRect.set(margin, margin, bounds.width() - margin, bounds.height() -margin);
            //bounds are wider than the bitmap: fit width and crop vertically, else fit height and crop horizontally
            if (bounds.width()*1.0f/bounds.height() > mBitmapRect.width()*1.0f/mBitmapRect.height() ) {
                // Example with bounds 200x100, margin 5 and a 90x70 source: 2.0 beats about 1.29,
                // so height is 70*200/90, about 155.6, and mCorpRect spans -22.8 to 122.8
                // vertically, spilling past mRect's 5 to 95 on both sides equally.
                float height = mBitmapRect.height() * bounds.width()*1.0f/mBitmapRect.width();
                mCorpRect.set(margin, margin - (height - bounds.height()) /2, bounds.width() - margin
                , (height + bounds.height())/2 - margin);
            }else {
                float width = mBitmapRect.width() * bounds.height()*1.0f/mBitmapRect.height();
                mCorpRect.set(margin - (width - bounds.width()) /2, margin, (width + bounds.width())/2 - margin,
                         bounds.height()- margin);
            }
            Matrix matrix = new Matrix();
            // FILL maps each edge of mBitmapRect onto the matching edge of mCorpRect, scaling the
            // two axes separately; the parts outside mRect are cut off by the path in draw.
            matrix.setRectToRect(mBitmapRect, mCorpRect,Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            if (isRecycledBitmap()) return;
            // The path runs clockwise from the end of the top-left corner; each corner's oval box
            // is twice its radius square, and arcTo first joins the current point to the arc's
            // start with a straight line.
            Path path = new Path();
            path.moveTo(mRect.left + cornerLeftTopRadius, mRect.top);
            path.lineTo(mRect.right - cornerRightTopRadius, mRect.top);
            // Sweeps from -90 (top) to 0 (right) degrees in the top-right box; the other corners
            // follow at 0, 90 and 180.
            path.arcTo(new RectF(mRect.right - cornerRightTopRadius*2,
                            mRect.top,
                            mRect.right,
                            mRect.top + cornerRightTopRadius * 2),
                    -90,
                    90);
            path.lineTo(mRect.right, mRect.bottom - cornerRightBottomRadius);
            path.arcTo(new RectF(mRect.right - cornerRightBottomRadius*2,
                            mRect.bottom - cornerRightBottomRadius*2,
                            mRect.right,
                            mRect.bottom),
                    0,
                    90);
            path.lineTo(mRect.left + cornerLeftBottomRadius, mRect.bottom);
            path.arcTo(new RectF(mRect.left,
                            mRect.bottom - cornerLeftBottomRadius*2,
                            mRect.left + cornerLeftBottomRadius*2,
                            mRect.bottom),
                    90,
                    90);
            path.lineTo(mRect.left, mRect.top + cornerLeftTopRadius);
            path.arcTo(new RectF(mRect.left,
                            mRect.top,
                            mRect.left + cornerLeftTopRadius * 2,
                            mRect.top + cornerLeftTopRadius * 2),
                    180,
                    90);
            path.close();

            // The path only shapes the fill; the pixels come from the shader, whose matrix was set
            // in onBoundsChange.
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha goes on the shared paint, so it scales every pixel the shader supplies.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);

        }

        @Override
        public int getOpacity() {
            // Rounded corners and margins leave transparent pixels, so the drawable is never
            // reported opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }

}
