/*
 * Extends the app image view with animated-image playback and a corner mask painted over the
 * image. Animation starts when an Animatable drawable is set while the view is attached, or when
 * the image is reattached, and it stops when the image is detached; setGif gates all of this.
 * After the image is drawn, onDraw fills the area between the view's bounds and a rounded
 * rectangle or circle with the mask paint, so the corners show the mask colour instead of the
 * image. Corner state lives in cornerFlags and the eight-entry cornerRadii array, which the corner
 * setters keep in step. URLs for animated images can be rewritten to request a size that matches
 * the view.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener;

/**
 * 支持GIF动画与圆角/圆形遮罩的ImageView
 *
 */
public class NGGifAnimatedImageView extends NGImageView {
    /**
     * Shared by all instances; smooths edges and bitmap filtering when the mask path is drawn.
     */
    private static PaintFlagsDrawFilter drawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Fills the mask; it is opaque white until setCornerColor changes it.
     */
    private Paint paint;
    // 1: 圆形, 2: 圆角
    private int cornerMode = 2;
    private float cornerRadius = dpToPx(5.0F);
    private RectF rect;
    private Path path;
    /**
     * One flag per corner, in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    protected boolean[] cornerFlags = new boolean[]{true, true, true, true};
    private boolean cornersEnabled = true;
    private String imageUrl;
    /**
     * Holds x and y radius pairs for each corner in the same order as cornerFlags, so corner i
     * uses entries 2i and 2i+1.
     */
    private float[] cornerRadii;

    private boolean animated = false;

    public NGGifAnimatedImageView(Context context) {
        super(context);
        initPaint();
    }

    public NGGifAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NGGifAnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void setGif(boolean isGif) {
        this.animated = isGif;
    }

    /**
     * Applies the radius only to corners whose flag is set, and only while corners are enabled;
     * with radius 10 and flags {true, false, true, false}, the array becomes [10, 10, 0, 0, 10,
     * 10, 0, 0].
     */
    public void setCornersRadius(float cornersRadius) {
        cornerRadius = cornersRadius;
        if (cornerMode == 2) {
            if (cornersEnabled) {
                for (int i = 0; i < cornerFlags.length; i++) {
                    float radius = cornerFlags[i] ? cornerRadius : 0;
                    cornerRadii[i * 2] = radius;
                    cornerRadii[(i * 2) + 1] = radius;
                }
            }
        }
    }

    // 0: 全部圆角, 5: 无圆角, 1-4: 单个角
    public final void setCornerIndex(int cornerMode) {
        // The parameter shadows the field, which is only read here; modes 0 and 5 affect all four
        // corners, 1 to 4 round one corner and leave the rest, and any other value throws
        // ArrayIndexOutOfBoundsException.
        if (this.cornerMode == 2) {
            float cornerRadius = this.cornerRadius;
            boolean enabled = true;
            if (cornerMode == 5) {
                cornerRadius = 0;
                enabled = false;
                cornersEnabled = enabled;
            } else {
                cornersEnabled = enabled;
            }
            // Mode 5 zeroes every radius and disables the mask; mode 0 restores the stored radius
            // on all corners.
            if (cornerMode == 5 || cornerMode == 0) {
                for (int i = 0, n = cornerFlags.length; i < n; i++) {
                    cornerFlags[i] = enabled;
                    cornerRadii[i * 2] = cornerRadius;
                    cornerRadii[(i * 2) + 1] = cornerRadius;
                }
            } else {
                // Only adds a corner while the others keep their prior state, which is why
                // setCorners clears with mode 5 first.
                cornerFlags[cornerMode - 1] = true;
                cornerRadii[(cornerMode - 1) * 2] = cornerRadius;
                cornerRadii[((cornerMode - 1) * 2) + 1] = cornerRadius;
            }
        }
    }

    /**
     * Clears every corner, then applies the requested one: setCorners(3) leaves only bottom-right
     * rounded, with radii entries 4 and 5 set to the stored radius.
     */
    public void setCorners(int cornersMode) {
        setCornerIndex(5);
        setCornerIndex(cornersMode);
    }

    public void setCornerColor(int color) {
        paint.setColor(color);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(0xffffffff);
        // Starts with all four corners rounded, matching the all-true cornerFlags.
        cornerRadii = new float[8];
        int len = cornerRadii.length;
        for (int i = 0; i < len; i++) {
            cornerRadii[i] = cornerRadius;
        }
    }

    /**
     * Size resizeUrl uses when the view has not been measured.
     */
    private static int defaultSampleSize = 600;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path and rect used by onDraw are created here, so drawing relies on a size change
        // having happened first.
        path = new Path();
        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In circle mode the view is made square from the smaller measured side, so 300 by 200
        // becomes 200 by 200.
        if (cornerMode == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int min = Math.min(this.getMeasuredHeight(), this.getMeasuredWidth());
            setMeasuredDimension(min, min);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        if (cornerMode == 2) {
            if (cornersEnabled) {
                rect.set(0, 0, w, h);
                path.reset();
                // The outer rectangle is wound counter-clockwise and the rounded rectangle
                // clockwise, so under the default winding fill they cancel inside the rounded
                // shape and only the corner areas outside it are painted.
                path.addRect(rect, Path.Direction.CCW);
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                canvas.setDrawFilter(drawFilter);
                canvas.drawPath(path, paint);
            }
        } else if (cornerMode == 1) {
            // Uses the same cut-out with a circle of half the smaller side, centred in the view;
            // for 300 by 200 the radius is 100.
            int min = Math.min(this.getWidth(), this.getHeight());
            int radius = min / 2;
            path.reset();
            path.addRect(0, 0, w, h, Path.Direction.CCW);
            path.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            canvas.setDrawFilter(drawFilter);
        }
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void setImageDrawable(Drawable ddrawable) {
        super.setImageDrawable(ddrawable);

        // Starts playback only when the view is marked animated, is attached and holds a drawable
        // that can animate; otherwise attachImage starts it later.
        if (animated && this.mIsAttach && ddrawable instanceof Animatable) {
            ((Animatable) ddrawable).start();
        }
    }

    @Override
    protected boolean canLockDrawable(android.graphics.drawable.Drawable drawable) {
        // Every drawable may be locked, animated or not.
        boolean ret = true;

        return ret;
    }

    @Override
    public boolean isAnimatedImage() {
        return animated;
    }

    @Override
    protected void detachImage() {

        // Stops the animation before the parent detaches the image, so it does not keep running
        // for a detached view.
        if (animated) {
            Drawable d = getDrawable();
            if (d instanceof Animatable) {
                ((Animatable) d).stop();
            }
        }

        super.detachImage();
    }

    @Override
    protected void attachImage() {
        // Restarts playback after the parent reattaches the image.
        super.attachImage();

        if (animated) {
            Drawable d = getDrawable();
            if (d instanceof Animatable) {
                ((Animatable) d).start();
            } else if (imageUrl != null) {
                if (!imageUrl.toLowerCase().contains(".gif")) {
                    return;
                }
            }
        }
    }

    /**
     * Keeps the original url in imageUrl while loading a rewritten one; the rewrite applies only
     * when both hires and animated are set, and it is sized by the larger measured side.
     */
    public void setImageURL(final String url, final DisplayOptions options, final boolean hires) {
        this.imageUrl = url;
        String realUrl = url;
        if (hires && animated) {
            int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
            realUrl = resizeUrl(realUrl, size);
        }
        super.setImageURL(realUrl, options, null, null);

    }

    public void setImageURL(final String url, DisplayOptions options, boolean hires,
            ImageLoadingListener listener) {
        this.imageUrl = url;
        String realUrl = url;
        if (hires && animated) {
            int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
            realUrl = resizeUrl(realUrl, size);
        }
        // Same as the three-argument form, but hands the listener to the parent loader.
        super.setImageURL(realUrl, options, listener);
    }

    /**
     * Replaces the path segment of only the first matching host pattern and appends ";;3," plus
     * the size: a view measured 320 by 480 gives ";;3,480", and an unmeasured one gives ";;3,600".
     * Sources that match no pattern return unchanged, with no suffix.
     */
    private static String resizeUrl(String source, int size) {
        String ret = source;
        if (!TextUtils.isEmpty(ret)) {
            String tmp = null;
            if (ret.contains("://sh.image.cdn-alpha.example/s/")) {
                tmp = ret.replace("://sh.image.cdn-alpha.example/s/", "://sh.image.cdn-alpha.example/o/");
            } else if (ret.contains("://image.cdn-beta.example/")) {
                tmp = ret.replace("://image.cdn-beta.example/", "://image.cdn-beta.example/o/site/g/");
            } else if (ret.contains("://pfdev.cdn-gamma.example/s/")) {
                tmp = ret.replace("://pfdev.cdn-gamma.example/s/", "://pfdev.cdn-gamma.example/o/");
            } else if (ret.contains("://image.cdn-alpha.example/s/")) {
                tmp = ret.replace("://image.cdn-alpha.example/s/", "://image.cdn-alpha.example/o/");
            }
            if (!TextUtils.isEmpty(tmp)) {
                ret = tmp + ";;3," + (size > 0 ? size : defaultSampleSize);
            }
        }
        return ret;
    }

}
