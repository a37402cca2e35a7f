/*
 * Scroll container that never scrolls its own content. onMeasure fits the single child exactly to
 * the viewport, and drags are forwarded to the nested-scroll parent through
 * dispatchNestedPreScroll and dispatchNestedScroll, with edge glows when the parent takes none. In
 * onInterceptTouchEvent it takes a move only after the touch slop is passed and the installed
 * NestedScrollHandler reports the content cannot scroll in that direction. Pointer, last Y, drag
 * flag and accumulated nested offset are shared by both touch methods and reset on up or cancel.
 * All generic motion events are swallowed.
 */
package cn.brivovia.gamemanager.business.common.ui.coordinatelayout;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class WebNestedScrollView extends NestedScrollView {

    /**
     * Null until setNestedScrollHandler is called; while null, onInterceptTouchEvent never starts
     * a drag on a move.
     */
    private WebNestedScrollView.NestedScrollHandler nestedScrollHandler;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent; true once this view owns the current drag.
     * Cleared on up, on cancel and in endDrag.
     */
    private boolean isBeingDragged = false;

    private static final int INVALID_POINTER_ID = -1;
    /**
     * Pointer whose Y drives lastMotionY; INVALID_POINTER_ID after up or cancel.
     */
    private int activePointerId = INVALID_POINTER_ID;
    private int lastMotionY;
    private int touchSlop;

    /**
     * Sum of the distances the nested-scroll parent consumed in the current gesture. It is reset
     * on each ACTION_DOWN and applied to the copied event in onTouchEvent.
     */
    private int nestedYOffset;
    /**
     * Out-parameters for dispatchNestedPreScroll and dispatchNestedScroll, reused on every move;
     * index 1 holds the vertical value.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];

    /**
     * ensureEdgeEffects creates and drops both together, so a null topEdgeEffect means
     * bottomEdgeEffect is null too.
     */
    private EdgeEffectCompat topEdgeEffect;
    private EdgeEffectCompat bottomEdgeEffect;

    public WebNestedScrollView(Context context) {
        this(context, null);
    }

    public WebNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /*
         * Force the child to exactly fill the height of this view, minus the padding.
         */

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Under UNSPECIFIED the child keeps the size super.onMeasure gave it.
            return;
        }

        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            final int parentHeight = getMeasuredHeight();
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            final int childWidthMeasureSpec = getChildMeasureSpec(
                    widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(),
                    lp.width);
            // Example: measured height 800 with 10 px top and bottom padding gives an exact child
            // height of 780. The child is never taller than the viewport, which leaves
            // getScrollRange at 0 once laid out.
            final int childHeight = parentHeight - getPaddingTop() - getPaddingBottom();
            final int childRealHeight = childHeight;
            final int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(childRealHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    private void initTouchSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Minimum finger travel, in pixels for this display, before a move counts as a drag in
        // both touch methods.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        /*
        * Shortcut the most recurring case: the user is in the dragging
        * state and he is moving his finger.  We want to intercept this
        * motion.
        */
        final int action = ev.getAction();
        // A move during an owned drag is intercepted at once, without rechecking the slop or the
        // handler.
        if ((action == MotionEvent.ACTION_MOVE) && (isBeingDragged)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                /*
                 * isBeingDragged == false, otherwise the shortcut would have caught it. Check
                 * whether the user has moved far enough from his original down touch.
                 */

                /*
                * Locally do absolute value. lastMotionY is set to the y value
                * of the down event.
                */
                final int activePointerId = this.activePointerId;
                if (activePointerId == INVALID_POINTER_ID) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    break;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                // findPointerIndex returns -1 when the active pointer is not in this event, so
                // there is no Y to compare.
                if (pointerIndex == -1) {
                    break;
                }
                final int y = (int) MotionEventCompat.getY(ev, pointerIndex);
                final int yDiff = Math.abs(y - lastMotionY);
                // Checked only while no descendant runs a vertical nested scroll with this view as
                // its parent; such a scroll is left to the nested-scroll path.
                if (yDiff > touchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                    if (nestedScrollHandler != null) {
                        // With diff = y - lastMotionY, a finger moving down (diff above 0) starts
                        // a drag only when canScrollDown() is false, and moving up only when
                        // canScrollUp() is false. Example: lastMotionY 100, y 130, slop 16 gives
                        // yDiff 30, which passes, and canScrollDown() false makes isBeingDragged
                        // true.
                        isBeingDragged = !((nestedScrollHandler.canScrollUp() || y - lastMotionY >= 0) && (nestedScrollHandler.canScrollDown() || y - lastMotionY <= 0));
                    }
                    // Rebased whether or not a drag started, so the next check measures from this
                    // point.
                    lastMotionY = y;

                    nestedYOffset = 0;

                    final ViewParent parent = getParent();
                    if (parent != null) {
                        // True keeps ancestors from intercepting the rest of the gesture; false
                        // releases them.
                        parent.requestDisallowInterceptTouchEvent(isBeingDragged);
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                /*
                 * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
                */
                final int yPosition = (int) ev.getY();
                // A down outside the child starts no tracking and no nested scroll.
                if (!isPointInChild((int) ev.getX(), yPosition)) {
                    isBeingDragged = false;
                    break;
                }

                /*
                * Locally record the initial position of the touch and the ID of the first finger.
                */
                lastMotionY = yPosition;
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);

                // Finds a cooperating nested-scroll parent before any move is dispatched.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                // Each gesture end clears the pointer and the drag and ends the nested scroll.
                this.activePointerId = INVALID_POINTER_ID;
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // A lifted finger may hand tracking to the one still down.
                onSecondaryPointerUp(ev);
                break;
        }

        // Returning true routes the rest of the gesture to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // trackedEvent is a copy shifted by everything the parent consumed in this gesture; it is
        // only shifted and then recycled, while all positions below are read from ev.
        MotionEvent trackedEvent = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        trackedEvent.offsetLocation(0, nestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (getChildCount() == 0) {
                    // With no child the gesture is declined, and this view receives none of its
                    // later events.
                    return false;
                }
                // If the intercept path has not already taken the drag, ancestors are told not to
                // intercept from the start.
                if (!isBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                lastMotionY = (int) ev.getY();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);

                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }

                final int y = (int) MotionEventCompat.getY(ev, activePointerIndex);
                // A positive deltaY means the finger moved up. Example: lastMotionY 500 and y 470
                // give deltaY 30.
                int deltaY = lastMotionY - y;
                // The parent gets the first claim on the distance. When it takes part, deltaY is
                // reduced by scrollOffset[1], the view's shift in the window, and the consumed
                // part is added to nestedYOffset.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedYOffset += scrollConsumed[1];
                }
                // Crossing the slop starts a drag and removes the slop from deltaY, so motion
                // starts at the slop edge: deltaY 30 with slop 16 becomes 14, and -30 becomes -14.
                if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }
                if (isBeingDragged) {
                    // lastMotionY becomes the raw y less what the parent consumed in the
                    // pre-scroll.
                    lastMotionY = y - scrollConsumed[1];

                    final int oldY = getScrollY();
                    final int range = getScrollRange();
                    final int overscrollMode = ViewCompat.getOverScrollMode(this);
                    // Edge glows are allowed with OVER_SCROLL_ALWAYS, or with
                    // OVER_SCROLL_IF_CONTENT_SCROLLS when range is above 0.
                    final boolean canOverscroll = overscrollMode == View.OVER_SCROLL_ALWAYS
                            || (overscrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && range > 0);

                    // This view does not scroll itself, so the scrolled part is measured against oldY
                    final int scrolledDeltaY = getScrollY() - oldY;
                    // Since scrolledDeltaY is 0, the whole deltaY is offered to the parent as
                    // unconsumed. If the parent takes it, lastMotionY and nestedYOffset follow
                    // what it consumed.
                    if (dispatchNestedScroll(0, scrolledDeltaY, 0, deltaY - scrolledDeltaY, scrollConsumed)) {
                        lastMotionY -= scrollConsumed[1];
                        trackedEvent.offsetLocation(0, scrollConsumed[1]);
                        nestedYOffset += scrollConsumed[1];
                    } else if (canOverscroll) {
                        ensureEdgeEffects();
                        // Example: scrollY 0, range 0 and deltaY -20 give pulledToY -20, which
                        // pulls the top glow by -20 / height; deltaY 20 gives 20, above range,
                        // which pulls the bottom glow. Pulling one glow releases the other.
                        final int pulledToY = oldY + deltaY;
                        if (pulledToY < 0) {
                            topEdgeEffect.onPull((float) deltaY / getHeight(),
                                    MotionEventCompat.getX(ev, activePointerIndex) / getWidth());
                            if (!bottomEdgeEffect.isFinished()) {
                                bottomEdgeEffect.onRelease();
                            }
                        } else if (pulledToY > range) {
                            bottomEdgeEffect.onPull((float) deltaY / getHeight(),
                                    1.f - MotionEventCompat.getX(ev, activePointerIndex) / getWidth());
                            if (!topEdgeEffect.isFinished()) {
                                topEdgeEffect.onRelease();
                            }
                        }
                        // Keeps requesting animation frames while either glow is active; the null
                        // check also covers bottomEdgeEffect, which is created with it.
                        if (topEdgeEffect != null && (!topEdgeEffect.isFinished() || !bottomEdgeEffect.isFinished())) {
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Up and cancel both clear the pointer and end the drag in the same way.
                activePointerId = INVALID_POINTER_ID;
                endDrag();
                break;

            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                endDrag();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                // The newly down pointer becomes active, and lastMotionY is rebased to it so the
                // next move does not jump.
                lastMotionY = (int) MotionEventCompat.getY(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // After a possible handover, lastMotionY is read again from whichever pointer is
                // now active.
                lastMotionY = (int) MotionEventCompat.getY(ev,
                        MotionEventCompat.findPointerIndex(ev, activePointerId));
                break;
        }

        trackedEvent.recycle();

        // Every event that reaches this point is reported consumed.
        return true;
    }

    /**
     * Child height less the inside height, never below 0. Example: child 1200, height 1000 and no
     * padding give 200; with the child fitted by onMeasure it is 0.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    /**
     * Whether the given point, in local coordinates, lies within the first child,
     * taking the current scroll position into account.
     */
    private boolean isPointInChild(int x, int y) {
        // Returns false when there is no child. Bounds are the child's edges shifted by scrollY,
        // with top and left inclusive and bottom and right exclusive.
        if (getChildCount() > 0) {
            final int scrollY = getScrollY();
            final View child = getChildAt(0);
            return !(y < child.getTop() - scrollY
                    || y >= child.getBottom() - scrollY
                    || x < child.getLeft()
                    || x >= child.getRight());
        }
        return false;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // The index of the lifted pointer comes from the pointer-index bits of the action.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // When index 0 lifts, tracking moves to index 1, otherwise to index 0, and lastMotionY
            // is rebased to that pointer.
            lastMotionY = (int) MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Ensure that the overscroll edge effects are properly allocated.
     */
    private void ensureEdgeEffects() {
        // Both effects are created on first need and discarded whenever overscroll is set to
        // OVER_SCROLL_NEVER.
        if (ViewCompat.getOverScrollMode(this) != View.OVER_SCROLL_NEVER) {
            if (topEdgeEffect == null) {
                final Context context = getContext();
                topEdgeEffect = new EdgeEffectCompat(context);
                bottomEdgeEffect = new EdgeEffectCompat(context);
            }
        } else {
            topEdgeEffect = null;
            bottomEdgeEffect = null;
        }
    }

    private void endDrag() {
        isBeingDragged = false;

        // Ends the nested-scroll session started on down and lets both glows fade.
        stopNestedScroll();

        if (topEdgeEffect != null) {
            topEdgeEffect.onRelease();
            bottomEdgeEffect.onRelease();
        }
    }

    public void setNestedScrollHandler(NestedScrollHandler nestedScrollHandler) {
        this.nestedScrollHandler = nestedScrollHandler;
    }

    /**
     * Reports whether the child content can still scroll up or down; onInterceptTouchEvent takes a
     * move only in a direction the content reports it cannot scroll.
     */
    public interface NestedScrollHandler {
        boolean canScrollUp();

        boolean canScrollDown();
    }

    /**
     * Returning true without calling super reports every generic motion event as handled, so wheel
     * input never scrolls this view.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // 这里屏蔽滚轮滚动事件
        return true;
    }

}
