/*
 * LinearLayout base that lets the user drag its first child and, on release, either slides it back
 * to where it was laid out or slides it out and calls the subclass's dismiss(). With swipeEnabled
 * set, onInterceptTouchEvent takes over a gesture once it travels past 30 pixels, and onTouchEvent
 * moves the child by calling layout() directly against originalBounds, which onLayout captures
 * once. The release test dismisses on a horizontal drag of a quarter of the width or an upward
 * drag of a third of the height; otherwise moveBack runs. The animating flag keeps the back and
 * out animations from overlapping.
 */
package cn.brivovia.library.notify;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public abstract class HorizontalMoveableView extends LinearLayout {

    // swipe相关
    private float swipeOffset = 0;
    /**
     * Absolute distances from the down point, shared by the intercept and touch handlers and reset
     * on each down.
     */
    private float deltaX = 0;
    private float deltaY = 0;
    private float downRawX;
    private float downRawY;
    private float moveRawX;
    private float moveRawY;

    /**
     * Lets a release tell a quick tap from a press held for 300 ms or more.
     */
    private long touchDownTime;

    /**
     * Set when a back or out animation starts and cleared by its end listener; while set, moveBack
     * and dismiss do nothing.
     */
    boolean animating;

    boolean swipeEnabled = false;

    private static final int SWIPE_AXIS_HORIZONTAL = 1001;
    private static final int SWIPE_AXIS_VERTICAL = 1002;
    private int swipeAxis = SWIPE_AXIS_HORIZONTAL;
    /**
     * Container size from the first layout, used for the dismiss thresholds.
     */
    private int containerWidth;
    private int containerHeight;

    /**
     * First child and its bounds, captured at the first layout only; every drag and animation
     * positions the child relative to these bounds.
     */
    View movingView;
    Rect originalBounds = new Rect();

    public HorizontalMoveableView(Context context) {
        super(context);
        init();
    }

    public HorizontalMoveableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalMoveableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(android.R.color.transparent);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Example: a down at (100, 200) then a move to (135, 205) gives deltaX 35, above 30, so the
     * gesture is taken and later events go to onTouchEvent. The down itself is never intercepted
     * because its deltas were just zeroed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 判断是否可拖动
        if (swipeEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                    touchDownTime = System.currentTimeMillis();
                    deltaX = 0;
                    deltaY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = Math.abs(ev.getRawX() - downRawX);
                    deltaY = Math.abs(ev.getRawY() - downRawY);
                    break;
            }

            if (deltaX > 30 || deltaY > 30) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }



    /**
     * Consumes every event while swipeEnabled; otherwise the default handling applies. The down
     * position is recorded only in onInterceptTouchEvent, so dragging depends on the down event
     * reaching that method first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                moveRawX = event.getRawX();
                moveRawY = event.getRawY();
                deltaX = Math.abs(moveRawX - downRawX);
                deltaY = Math.abs(moveRawY - downRawY);
                // x轴
                if (deltaX >= deltaY) {
                    // The dominant axis is chosen anew on each move; equal distances count as
                    // horizontal.
                    swipeAxis = SWIPE_AXIS_HORIZONTAL;
                    swipeOffset = deltaX;
                } else {
                    swipeAxis = SWIPE_AXIS_VERTICAL;
                    swipeOffset = deltaY;
                }
                // Jitter of 30 pixels or less leaves the child in place.
                if (swipeOffset > 30) {
                    moveChild(swipeAxis);
                }
                break;
            case MotionEvent.ACTION_UP:
                moveRawX = event.getRawX();
                moveRawY = event.getRawY();
                deltaX = Math.abs(moveRawX - downRawX);
                deltaY = Math.abs(moveRawY - downRawY);
                // A release that moved at most 30 pixels within 300 ms counts as a tap; for
                // example 10 pixels after 120 ms goes to performClick.
                if (deltaY > 30 || deltaX > 30 || System.currentTimeMillis() - touchDownTime >= 300) {
                    if (deltaX >= deltaY) {
                        swipeAxis = SWIPE_AXIS_HORIZONTAL;
                        swipeOffset = deltaX;
                    } else {
                        swipeAxis = SWIPE_AXIS_VERTICAL;
                        swipeOffset = deltaY;
                    }
                    if (swipeOffset > 30) {
                        moveChild(swipeAxis);
                    }
                    // Horizontal uses the absolute distance, so either direction can dismiss;
                    // vertical uses downRawY - moveRawY, so only an upward drag counts. With a
                    // width of 1080 the horizontal threshold is 270 pixels, by integer division.
                    if ((swipeAxis == SWIPE_AXIS_HORIZONTAL && swipeOffset >= containerWidth / 4)
                        || (swipeAxis == SWIPE_AXIS_VERTICAL && downRawY - moveRawY >= containerHeight / 3)) {
                        dismiss(swipeAxis);
                    } else {
                        moveBack(swipeAxis);
                    }
                } else {
                    this.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Animates the child's current left or top back to the original value in 300 ms; the listeners
     * apply each frame and snap it home at the end.
     */
    private void moveBack(final int swipeAxis) {
        if (!animating && movingView != null) {
            // animate back
            animating = true;
            ValueAnimator backAnimator;

            if (swipeAxis == SWIPE_AXIS_HORIZONTAL) {
                backAnimator = ValueAnimator.ofFloat(movingView.getLeft(), originalBounds.left);
            } else {
                backAnimator = ValueAnimator.ofFloat(movingView.getTop(), originalBounds.top);
            }
            backAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            backAnimator.addUpdateListener(new ReturnUpdateListener(this, swipeAxis));
            backAnimator.addListener(new ReturnEndListener(this));
            backAnimator.setTarget(movingView);
            backAnimator.setDuration(300);
            backAnimator.start();
        }
    }
    /**
     * The animated value is an absolute left or top; the child's width and height are kept from
     * originalBounds.
     */
    private static class ReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final int   swipeAxis;
        HorizontalMoveableView view;
        ReturnUpdateListener(HorizontalMoveableView view, int swipeAxis) {
            this.view = view;
            this.swipeAxis = swipeAxis;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (view.movingView != null) {
                float val = (float) animation.getAnimatedValue();
                if (swipeAxis == SWIPE_AXIS_HORIZONTAL) {
                    view.movingView.layout((int) (val),
                        view.originalBounds.top,
                        (int) (view.originalBounds.right - view.originalBounds.left + val),
                        view.originalBounds.bottom);
                } else {
                    view.movingView.layout(view.originalBounds.left,
                        (int) (val),
                        view.originalBounds.right,
                        (int) (view.originalBounds.bottom - view.originalBounds.top + val));
                }
            }
        }
    }
    private static class ReturnEndListener implements Animator.AnimatorListener {
        HorizontalMoveableView view;
        ReturnEndListener(HorizontalMoveableView view) {
            this.view = view;
        }
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (view.movingView != null) {
                // Laying out at the exact original bounds drops any error left by the int casts of
                // the last frame.
                view.movingView.layout(view.originalBounds.left, view.originalBounds.top, view.originalBounds.right, view.originalBounds.bottom);
                view.animating = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Uses signed offsets from the down point. Horizontally the child follows either way;
     * vertically it moves only upward: dragging down 50 pixels fails the bottom check and keeps
     * the original bounds, while up 40 sets top and bottom 40 higher.
     */
    private void moveChild(int swipeAxis) {

        int deltaX = (int) (moveRawX - downRawX);
        int deltaY = (int) (moveRawY - downRawY);
        if (movingView != null) {
            if (swipeAxis == SWIPE_AXIS_HORIZONTAL) {
                movingView.layout(originalBounds.left + deltaX,
                    originalBounds.top,
                    originalBounds.right + deltaX,
                    originalBounds.bottom);
            } else {
                movingView.layout(originalBounds.left,
                    (originalBounds.bottom + deltaY <= originalBounds.bottom) ? originalBounds.top + deltaY : originalBounds.top,
                    originalBounds.right,
                    (originalBounds.bottom + deltaY <= originalBounds.bottom) ? originalBounds.bottom + deltaY : originalBounds.bottom);
            }
        }
    }

    /**
     * The animated value is an offset added to originalBounds: horizontally it ends at the
     * container width, to the right, and vertically at minus the height, upward, whatever the drag
     * direction.
     */
    private void dismiss(final int axis) {
        if (!animating && movingView != null) {
            // animate out
            animating = true;

            ValueAnimator anim;

            if (axis == SWIPE_AXIS_HORIZONTAL) {
                anim = ValueAnimator.ofFloat(movingView.getLeft() - getLeft(), getWidth());
            } else {
                anim = ValueAnimator.ofFloat(movingView.getTop() - getTop(),  -getHeight());
            }
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addUpdateListener(new SwipeUpdateListener(this, axis));
            anim.addListener(new SwipeEndListener(this));
            anim.setTarget(movingView);
            anim.setDuration(300);
            anim.start();
        }
    }

    /**
     * Unlike ReturnUpdateListener, the value here is an offset from originalBounds, not an
     * absolute position.
     */
    private static class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final int axis;
        HorizontalMoveableView view;
        SwipeUpdateListener(HorizontalMoveableView view, int axis) {
            this.view = view;
            this.axis = axis;
        }
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (view.movingView != null) {
                float val = (float) animation.getAnimatedValue();
                if (axis == SWIPE_AXIS_HORIZONTAL) {
                    view.movingView.layout((int) (val + view.originalBounds.left),
                        view.originalBounds.top,
                        (int) (view.originalBounds.right + val),
                        view.originalBounds.bottom);
                } else {
                    view.movingView.layout(view.originalBounds.left,
                        (int) (val + view.originalBounds.top),
                        view.originalBounds.right,
                        (int) (view.originalBounds.bottom + val));
                }
            }
        }
    }

    private static class SwipeEndListener implements Animator.AnimatorListener {
        HorizontalMoveableView view;
        SwipeEndListener(HorizontalMoveableView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // animating is cleared before the abstract dismiss runs; the child stays at its
            // outside position and is not laid out again here.
            view.animating = false;
            view.dismiss();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Only the first layout pass captures the child and sizes, so at least one child must exist by
     * then, as getChildAt(0) is used right away; later passes leave originalBounds untouched even
     * if the layout changes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (movingView == null) {
            movingView = getChildAt(0);
            originalBounds.left = movingView.getLeft();
            originalBounds.top = movingView.getTop();
            originalBounds.right = movingView.getRight();
            originalBounds.bottom = movingView.getBottom();
            containerWidth = getWidth();
            containerHeight = getHeight();
        }
    }

    /**
     * Called after the out-swipe animation ends; FloatNotifyView implements it by notifying its
     * listener and hiding the window.
     */
    public abstract void dismiss();

}
