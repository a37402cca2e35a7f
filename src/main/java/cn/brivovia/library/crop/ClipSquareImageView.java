/*
 * Lets the user pan and pinch-zoom a picture under a ClipSquareView frame, then cuts the framed
 * area out as a Bitmap. On the first global layout, initBaseMatrix scales the drawable so it
 * covers the frame and places it. From then on, gestures change only suppMatrix, and the matrix
 * handed to setImageMatrix is baseMatrix followed by suppMatrix. GestureHandler sends touches to a
 * GestureDetector (double tap), a ScaleGestureDetector (pinch) and its own drag tracking. Every
 * change passes through refreshMatrix, which first shifts suppMatrix so the image still covers the
 * frame. setClipView must be called before that first layout, because the base fit and the bounds
 * check read the frame's size.
 */
package cn.brivovia.library.crop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.brivovia.library.stat.log.NgLog;

/**
 * 裁剪时移动、缩放图片View
 */
@SuppressLint("AppCompatCustomView")
public class ClipSquareImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Limits apply to the scale of suppMatrix relative to the base fit, so 1.0 is the image
     * exactly as initBaseMatrix placed it.
     */
    public static final float MIN_SCALE_CONST = 1.0f;
    public static final float MID_SCALE_CONST = 2.0f;
    public static final float MAX_SCALE_CONST = 4.0f;

    private float minScale = MIN_SCALE_CONST;
    private float midScale = MID_SCALE_CONST;
    private float maxScale = MAX_SCALE_CONST;

    //图片初始（缩放）矩阵
    private Matrix baseMatrix = new Matrix();
    //图片当前（缩放）矩阵
    private Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix that getDisplayMatrix overwrites and returns on each call, so a caller must
     * use it before the next call.
     */
    private Matrix displayMatrix = new Matrix();

    /**
     * Reused by getMappedDrawableRect and overwritten on each call.
     */
    private final RectF displayRect = new RectF();

    /**
     * Buffer that getScale fills from suppMatrix.
     */
    private final float[] matrixValues = new float[9];
    private ClipSquareView clipView;

    /**
     * Set at the start of initBaseMatrix, before the drawable check, so the base fit runs only on
     * the first layout; the drawable must already be set by then.
     */
    private boolean initialized;

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new GestureHandler(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // we're attached so lets start listening...
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // we're about to detach so stop listening
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // onGlobalLayout fires on every layout pass, and without this guard each pass would reset
        // the user's pan and zoom.
        if (initialized) {
            return;
        }
        //layout完成后才能获取View的宽高
        initBaseMatrix();
    }

    public void setClipView(ClipSquareView clipView) {
        this.clipView = clipView;
    }

    private void initBaseMatrix() {
        initialized = true;
        // Force the matrix scale type
        super.setScaleType(ScaleType.MATRIX);
        final Drawable drawable = getDrawable();
        if (drawable == null) return;

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();

        final float clipViewWidth = clipView.getClipViewWidth();
        final float clipViewHeight = clipView.getClipViewHeight();

        // Taking the larger factor makes the scaled image cover the frame in both directions; a
        // 2000x1000 drawable with a 1076 square frame gives 0.538 and 1.076, and 1.076 yields
        // 2152x1076.
        float widthScale = clipViewWidth / (float) drawableWidth;
        float heightScale = clipViewHeight / (float) drawableHeight;
        float baseScale = widthScale > heightScale ? widthScale : heightScale;
        baseMatrix.setScale(baseScale, baseScale);

        // A tall image is centred vertically; a 1000x2000 drawable at 1.076 is 2152 high, so in an
        // 1800-high view translateY = (1800 - 2152) / 2 = -176.
        if (drawableWidth <= drawableHeight) {
            float translateY = (viewHeight - drawableHeight * baseScale) / 2F;
            if (viewWidth <= viewHeight) {
                // PADDING equals ClipSquareView.MARGIN, which is where the frame's left edge sits
                // when the view is not wider than tall.
                baseMatrix.postTranslate(PADDING, translateY);
            } else {
                // Offsets the image by half the space left beside a frame-wide strip, so it lines
                // up with a horizontally centred frame.
                baseMatrix.postTranslate((viewWidth - clipViewWidth) / 2f, translateY);
            }
        } else {
            float translateX = (viewWidth - drawableWidth * baseScale) / 2F;
            if (viewWidth <= viewHeight) {
                baseMatrix.postTranslate(translateX, (viewHeight - clipViewHeight) / 2f);
            } else {
                baseMatrix.postTranslate(translateX, PADDING);
            }
        }
        // Clears any earlier gesture changes so the view shows the base fit alone.
        applySuppMatrix();
    }

    private void applySuppMatrix() {
        if (suppMatrix == null) return;
        suppMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Base is applied first and supp after it, so supp translations and scale pivots are in view
     * coordinates.
     */
    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private static final int PADDING = 2;

    /*##################################### GESTURE HANDLING */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // handleTouch returns true on every path, so this view consumes the whole gesture stream.
        return gestureHandler.handleTouch(event);
    }

    /**
     * Animates suppMatrix toward targetScale by multiplying by a fixed step on each frame around
     * the focal point, then corrects the overshoot. From 1.0 to 2.0, eleven steps of 1.07 reach
     * about 2.105, and the final postScale by 2 / 2.105 ≈ 0.950 lands on 2.0 exactly.
     */
    private class ZoomAnimator implements Runnable {
        static final float ZOOM_IN_FACTOR = 1.07f;
        static final float ZOOM_OUT_FACTOR = 0.93f;

        private final float scaleStep;
        private final float targetScale;
        private final float focalX;
        private final float focalY;

        public ZoomAnimator(float currentScale, float targetScale, float focalX, float focalY) {
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;

            if (currentScale < targetScale) {
                scaleStep = ZOOM_IN_FACTOR;
            } else {
                scaleStep = ZOOM_OUT_FACTOR;
            }
        }

        @Override
        public void run() {
            suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
            refreshMatrix();

            final float currentScale = getScale();

            // Reposts while another step still moves toward the target; otherwise it stops.
            if ((scaleStep > 1f && currentScale < targetScale) || (scaleStep < 1f && targetScale < currentScale)) {
                // We haven't hit our target scale yet, so post ourselves again
                postCompat(ClipSquareImageView.this, this);
            } else {
                // We've scaled past our target zoom, so calculate the necessary scale so we
                // calculate that to correct it
                final float delta = targetScale / currentScale;
                suppMatrix.postScale(delta, delta, focalX, focalY);
                refreshMatrix();
            }
        }
    }

    /**
     * On API 16 and later, the runnable runs on the next animation frame; earlier versions wait 16
     * ms, roughly one 60 Hz frame.
     */
    @TargetApi(16)
    private void postCompat(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }

    private GestureHandler gestureHandler;

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        /**
         * Distance in pixels a pointer must move before movement counts as a drag.
         */
        private final float touchSlop;
        private float lastX;
        private float lastY;
        /**
         * When the number of fingers changes, the reference point is reset so the jump in the
         * centroid is not applied as a pan.
         */
        private int lastPointerCount;
        private boolean isDragging;
        private VelocityTracker velocityTracker;

        public GestureHandler(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            if (getDrawable() == null) {
                return true;
            }

            // Scales only when the gesture moves toward the allowed range, then clamps the factor.
            // At scale 3.8, a factor of 1.1 would give 4.18, so the factor becomes 4 / 3.8 ≈ 1.053
            // and the scale stops at 4. The pivot is the view centre, not the pinch focus.
            if ((scale < maxScale && scaleFactor > 1f) || (scale > minScale && scaleFactor < 1f)) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }
                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                refreshMatrix();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        public boolean handleTouch(MotionEvent event) {
            // When the gesture detector consumes an event, such as the one that fires onDoubleTap,
            // scaling and dragging skip it.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            scaleDetector.onTouchEvent(event);

            // Get the center x, y of all the pointers
            float x = 0f, y = 0f;
            // Pans follow the centroid of all pointers, so a two-finger move drags the image as
            // well as scaling it.
            final int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;

            // If the pointer count has changed cancel the drag
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastX = x;
                lastY = y;
                lastPointerCount = pointerCount;
            }

            // getAction keeps the pointer index bits, so secondary-finger down and up events match
            // no case here; the pointer-count check above handles them.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    lastX = x;
                    lastY = y;
                    isDragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    // With a slop of 24 px, a move of dx = 15 and dy = 20 gives 25, which starts
                    // the drag, and that move is applied too.
                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than touch slop
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        if (getDrawable() != null) {
                            suppMatrix.postTranslate(dx, dy);
                            refreshMatrix();
                        }

                        // The reference point advances only while dragging, so small moves add up
                        // until they pass the slop.
                        lastX = x;
                        lastY = y;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Zeroing the count makes the next ACTION_DOWN, with one pointer, count as a
                    // change and reset the reference point.
                    lastPointerCount = 0;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                float scale = getScale();
                float x = getWidth() / 2;
                float y = getHeight() / 2;

                // Double tap cycles: below mid zooms to mid, from mid up to max zooms to max, and
                // at max or above returns to min. Each zoom pivots on the view centre.
                if (scale < midScale) {
                    post(new ZoomAnimator(scale, midScale, x, y));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new ZoomAnimator(scale, maxScale, x, y));
                } else {
                    post(new ZoomAnimator(scale, minScale, x, y));
                }
            } catch (Exception e1) {
            }
            return true;
        }
    }

    /**
     * Reads only the X scale, which is enough because every postScale here is uniform.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Bounds are corrected in suppMatrix before the combined matrix is shown, so an out-of-frame
     * position is never drawn.
     */
    private void refreshMatrix() {
        keepInBounds();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * 保持在剪裁边框内
     */
    private void keepInBounds() {
        // Frame edges are taken as centred in this view's size. With w = 1080 and a frame 1076
        // wide, borderSpaceW is 2; an image whose left edge maps to 50 gets deltaX = -48. If both
        // checks on an axis fire, the right or bottom one wins because it runs later.
        RectF rect = getMappedDrawableRect(getDisplayMatrix());
        if (rect == null) {
            return;
        }

        float deltaX = 0f;
        float deltaY = 0f;

        final float w = getWidth();
        final float h = getHeight();

        float borderSpaceH = (h - clipView.getClipViewHeight()) / 2f;
        float borderSpaceW = (w - clipView.getClipViewWidth()) / 2f;

        // Check if the image is outside the margin border and fix it
        if (rect.top > borderSpaceH) {
            deltaY = borderSpaceH - rect.top;
        }
        if (rect.bottom < (h - borderSpaceH)) {
            deltaY = (h - borderSpaceH) - rect.bottom;
        }
        if (rect.left > borderSpaceW) {
            deltaX = borderSpaceW - rect.left;
        }
        if (rect.right < (w - borderSpaceW)) {
            deltaX = (w - borderSpaceW) - rect.right;
        }

        suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Helper method that maps the supplied Matrix to the current Drawable
     *
     * @param matrix - Matrix to map Drawable against
     * @return RectF - Displayed Rectangle
     */
    private RectF getMappedDrawableRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (null != d) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    /**
     * Renders this view into its drawing cache and copies the pixels under the frame. The frame
     * rectangle is used directly as pixel offsets in this view, so the frame view must overlay it
     * at the same origin. Any exception or OutOfMemoryError is logged and null is returned; the
     * cache is always disabled again afterwards.
     */
    public Bitmap getClipBitmap() {
        setDrawingCacheEnabled(true);
        RectF rect = clipView.getClipViewRectF();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(getDrawingCache(), (int) rect.left, (int) rect.top, (int) clipView.getClipViewWidth(), (int) clipView.getClipViewHeight());
        } catch (Exception e) {
            NgLog.warn(e);
        } catch (OutOfMemoryError oom) {
            NgLog.warn(oom);
        }
        setDrawingCacheEnabled(false);
        return bitmap;
    }
}
