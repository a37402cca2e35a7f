/*
 * Adds touch handling to the matrix view of ImageViewTouchBase. Each event goes to the scale
 * detector first, and to the gesture detector only when no pinch is in progress. Pinches and
 * double taps zoom through zoomTo, drags pan through panBy only while zoomed, and onZoom passes
 * each new scale to the scale listener. The short-named interfaces d and b forward the full
 * listener method to their single method a by default, so either form can be passed to the
 * setters.
 */
package cn.brivovia.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A zoomable image: pinch to zoom, double tap to zoom in or back, drag to pan a zoomed image, and
 * a single tap reported to the listener. While not zoomed, drags are left to the parent (a pager).
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public interface SingleTapListener {
        void onSingleTap();
    }

    /** The single tap listener under its short name. */
    public interface d extends SingleTapListener {
        void a();

        @Override
        default void onSingleTap() {
            a();
        }
    }

    /** Told the new scale after each zoom. */
    public interface ImageScaleListener {
        void onImageScale(float scale);
    }

    /** The scale listener under its short name. */
    public interface b extends ImageScaleListener {
        void a(float scale);

        @Override
        default void onImageScale(float scale) {
            a(scale);
        }
    }

    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float ZOOM_DURATION = 200f;

    private SingleTapListener singleTapListener;
    private ImageScaleListener imageScaleListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true marks the down event handled, so the view keeps getting the rest of
            // the gesture and taps and scrolls can be recognised.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted scale 1 goes back to 1, and scale 1 goes to 2, about
                // the tapped point over 200 ms.
                float target = getScale() > getMinScale() ? getMinScale() : DOUBLE_TAP_SCALE;
                zoomTo(target, e.getX(), e.getY(), ZOOM_DURATION);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted scale the drag is not consumed, so it falls through and the parent
                // can take it.
                if (getScale() <= getMinScale()) {
                    return false;
                }
                panBy(-distanceX, -distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product to [1, 4]. For example, scale 3.5 with factor 1.5 gives 5.25,
                // which is held at 4. The three-argument zoomTo applies it at once.
                float target = Math.max(getMinScale(), Math.min(getMaxScale(), getScale() * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setSingleTapListener(SingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setImageScaleListener(ImageScaleListener listener) {
        imageScaleListener = listener;
    }

    @Override
    protected void onZoom(float scale) {
        if (imageScaleListener != null) {
            imageScaleListener.onImageScale(scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // During a pinch the short-circuit skips the gesture detector, so the pinch is not also
        // read as a scroll or tap.
        boolean handled = scaleDetector.isInProgress() || gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may intercept, for example to page, only when the image is at its fitted
            // scale and no pinch is running.
            getParent().requestDisallowInterceptTouchEvent(getScale() > getMinScale() || scaleDetector.isInProgress());
        }
        return handled || super.onTouchEvent(event);
    }
}
