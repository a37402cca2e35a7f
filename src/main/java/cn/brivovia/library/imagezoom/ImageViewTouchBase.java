package cn.brivovia.library.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * An image view that shows its drawable through a matrix: a base matrix that fits (and rotates)
 * the drawable into the view, and a user matrix for zoom and pan on top of it. A scale of 1 is
 * the fitted size.
 */
public class ImageViewTouchBase extends NGImageView {

    public enum DisplayType {
        /** The drawable at its own size, centred. */
        NONE,
        /** The drawable scaled to fit the view. */
        FIT_TO_SCREEN,
        /** Scaled down to fit when larger than the view, else its own size. */
        FIT_IF_BIGGER
    }

    /**
     * Reports how far the zoomed image reaches past each edge of the view; all zero when the image
     * lies inside the view.
     */
    public interface OnDrawableScrollListener {
        void onDrawableScroll(float left, float top, float right, float bottom);
    }

    /** The scroll listener under its short name. */
    public interface c extends OnDrawableScrollListener {
        void a(float left, float top, float right, float bottom);

        @Override
        default void onDrawableScroll(float left, float top, float right, float bottom) {
            a(left, top, right, bottom);
        }
    }

    protected static final float MAX_SCALE = 4f;

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private float rotation;
    private OnDrawableScrollListener scrollListener;
    private ValueAnimator zoomAnimator;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != null && type != displayType) {
            displayType = type;
            resetDisplay();
        }
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setOnDrawableScrollListener(OnDrawableScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before this class's fields exist.
        if (suppMatrix != null) {
            resetDisplay();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetDisplay();
        }
    }

    /** Fits the drawable again and drops any zoom and pan. */
    public void resetDisplay() {
        suppMatrix.reset();
        computeBaseMatrix();
        applyMatrix();
    }

    private void computeBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        baseMatrix.postRotate(rotation, dw / 2f, dh / 2f);
        RectF bounds = new RectF(0, 0, dw, dh);
        baseMatrix.mapRect(bounds);
        float scale = Math.min(vw / bounds.width(), vh / bounds.height());
        if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        baseMatrix.postTranslate(-bounds.left, -bounds.top);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((vw - bounds.width() * scale) / 2f, (vh - bounds.height() * scale) / 2f);
    }

    protected void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /** The image's rectangle on screen, or null without a drawable. */
    protected RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        displayMatrix.mapRect(rect);
        return rect;
    }

    /** The zoom on top of the fitted size; 1 when not zoomed. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return 1f;
    }

    /** The minimum (fitted) scale under its short name; see {@link #getMinScale()}. */
    public float d() {
        return getMinScale();
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    /** Turns the image to the given angle in degrees and fits it again. */
    public void setImageRotation(float degrees) {
        rotation = degrees;
        resetDisplay();
    }

    /** The rotation under its short name; see {@link #setImageRotation(float)}. */
    public void c(float degrees) {
        setImageRotation(degrees);
    }

    /** Zooms about the view's centre. */
    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    /** Zooming about the centre under its short name; see {@link #zoomTo(float, float)}. */
    public void b(float scale, float durationMs) {
        zoomTo(scale, durationMs);
    }

    public void zoomTo(float scale, final float centerX, final float centerY, float durationMs) {
        final float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        if (durationMs <= 0) {
            zoomTo(target, centerX, centerY);
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
        zoomAnimator.setDuration((long) durationMs);
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomTo((Float) animation.getAnimatedValue(), centerX, centerY);
            }
        });
        zoomAnimator.start();
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        applyMatrix();
        onZoom(getScale());
    }

    /** Called after every zoom step with the new scale. */
    protected void onZoom(float scale) {
    }

    /** Moves the zoomed image, keeping it over the view. */
    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    /**
     * Keeps the image covering the view where it is larger, and centred where it is smaller,
     * then reports the overflow to the scroll listener.
     */
    protected void center() {
        RectF r = getBitmapRect();
        if (r == null) {
            return;
        }
        float vw = getWidth();
        float vh = getHeight();
        float dx = 0;
        float dy = 0;
        if (r.width() <= vw) {
            dx = (vw - r.width()) / 2f - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < vw) {
            dx = vw - r.right;
        }
        if (r.height() <= vh) {
            dy = (vh - r.height()) / 2f - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < vh) {
            dy = vh - r.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        if (scrollListener != null) {
            r = getBitmapRect();
            scrollListener.onDrawableScroll(Math.max(0, -r.left), Math.max(0, -r.top),
                    Math.max(0, r.right - vw), Math.max(0, r.bottom - vh));
        }
    }
}
