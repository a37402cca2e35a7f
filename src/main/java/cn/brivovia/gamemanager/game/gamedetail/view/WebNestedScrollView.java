/*
 * NestedScrollView subclass that sizes its single child to its own padded height and replaces the
 * touch handling. It intercepts a vertical drag only when a NestedScrollHandler reports that the
 * inner content can't scroll further in that direction. It then offers the drag to the nested
 * scrolling parent through dispatchNestedPreScroll and dispatchNestedScroll, and pulls its own
 * edge effects when the parent takes none. The intercept and touch handlers share lastMotionY,
 * activePointerId, isBeingDragged and nestedYOffset. A gesture begins with a DOWN that starts the
 * nested scroll and ends with an UP or CANCEL that stops it.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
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

    // =============================================================================================
    // 嵌套滚动兼容
    // =============================================================================================

    public interface NestedScrollHandler {
        /**
         * Asked only after a vertical move passes the touch slop in onInterceptTouchEvent;
         * returning false while the finger moves toward the top lets this view take the gesture.
         */
        boolean canScrollUp();
        /**
         * Works the same way for the other direction: returning false while the finger moves
         * toward the bottom lets this view take the gesture.
         */
        boolean canScrollDown();
    }

    /**
     * Means no pointer is tracked; set on UP and CANCEL.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Shared by both touch handlers: once true, every MOVE is intercepted and drives nested
     * scrolling. It is cleared on UP, on CANCEL and on a DOWN outside the child.
     */
    private boolean isBeingDragged = false;

    /**
     * Scaled touch slop in pixels from ViewConfiguration; a move has to exceed it before a drag
     * starts.
     */
    private int touchSlop;

    private int activePointerId = INVALID_POINTER;

    /**
     * Y of the tracked pointer at the last processed event, adjusted for window shifts so the next
     * delta is measured from the same screen point.
     */
    private int lastMotionY;

    /**
     * Passed as the window-offset array of both dispatchNestedPreScroll and dispatchNestedScroll,
     * so index 1 holds how far this view moved in its window during that call.
     */
    private final int[] scrollConsumed = new int[2];

    /**
     * Passed as the consumed array of dispatchNestedPreScroll; index 1 holds the pixels the parent
     * took before this view.
     */
    private final int[] scrollOffset = new int[2];

    /**
     * Total window shift of this view during the gesture, added to the copied event so its
     * coordinates stay in the starting frame; reset on each DOWN and when an intercepted drag is
     * considered.
     */
    private int nestedYOffset;

    /**
     * Optional; while it is null, onInterceptTouchEvent never starts a drag on MOVE and the inner
     * content keeps the gesture.
     */
    private NestedScrollHandler nestedScrollHandler;

    public WebNestedScrollView(Context context) {
        this(context, null);
    }

    public WebNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unspecified height gives no viewport size to match, so the child keeps the size super
        // gave it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }

        // The first child is measured to exactly the padded height: a height of 800 with 10 px
        // padding at top and bottom gives a child of 780 EXACTLY, so it never extends past the
        // viewport.
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            final int parentHeight = getMeasuredHeight();
            // NestedScrollView is a FrameLayout, so its children carry FrameLayout.LayoutParams
            // and the cast holds.
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            final int childHeight = parentHeight - getPaddingTop() - getPaddingBottom();
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // A drag already under way takes every MOVE without further checks.
        if ((action == MotionEvent.ACTION_MOVE) && (isBeingDragged)) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                /*
                 * isBeingDragged == false, otherwise the shortcut would have caught it. Check
                 * whether the user has moved far enough from his original down touch.
                 */

                /*
                 * Locally do absolute value. lastMotionY is set to the y value of the down
                 * event.
                 */
                final int activePointerId = this.activePointerId;
                if (activePointerId == INVALID_POINTER) {
                    // If we don't have a valid id, the touch down wasn't on
                    // us.
                    break;
                }

                // If the tracked pointer is no longer in the event, nothing is decided this time.
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - lastMotionY);
                // A move is only considered when it goes beyond the slop and no nested child
                // scroll has been accepted by this view as a parent.
                if (yDiff > touchSlop
                        && (getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                    if (nestedScrollHandler != null) {
                        // Intercepts only when the content can't go further the way the finger
                        // moves: with slop 8, lastMotionY 400 and y 390 is a 10 px move up, taken
                        // only if canScrollUp() is false. Without a handler isBeingDragged keeps
                        // its value.
                        isBeingDragged = (!nestedScrollHandler.canScrollUp() && y - lastMotionY < 0) || (!nestedScrollHandler.canScrollDown() && y - lastMotionY > 0);
                    }

                    // The reference point and offset are reset, and the parent is told not to
                    // intercept, even when this view doesn't take the drag.
                    lastMotionY = y;
                    nestedYOffset = 0;

                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final int y = (int) ev.getY();
                final int x = (int) ev.getX();
                boolean yInChild = false;
                boolean xInChild = false;
                if (getChildCount() > 0) {
                    int scrollY = getScrollY();
                    final View child = getChildAt(0);
                    // The child's top and bottom are shifted by the scroll position so they
                    // compare in this view's coordinates.
                    yInChild = y >= child.getTop() - scrollY && y < child.getBottom() - scrollY;
                    xInChild = x >= child.getLeft() && x < child.getRight();
                }

                // A DOWN outside the child starts no tracking and no nested scroll.
                if (!yInChild || !xInChild) {
                    isBeingDragged = false;
                    break;
                }

                /*
                 * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
                 */
                lastMotionY = y;
                activePointerId = ev.getPointerId(0);

                // Starting the nested scroll on DOWN lets later moves be offered to the parent.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At gesture end the drag flag, the tracked pointer and the nested scroll are all
                // reset.
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
                stopNestedScroll();
                break;
        }

        /*
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is offset by nestedYOffset and by each window shift so it stays in the
        // gesture's starting frame; it is recycled before returning.
        MotionEvent vtev = MotionEvent.obtain(ev);
        final int actionMasked = ev.getActionMasked();

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no accumulated window shift.
            nestedYOffset = 0;
        }
        vtev.offsetLocation(0, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false on DOWN with no child means the rest of the gesture is not
                // delivered here.
                if (getChildCount() == 0) {
                    return false;
                }

                // When no drag is already under way, the parent is told not to intercept from the
                // DOWN onward.
                if (!isBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                /*
                 * Remember where the motion event started
                 */
                lastMotionY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE:

                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }

                final int y = (int) ev.getY(activePointerIndex);
                // Positive when the finger moves up: lastMotionY 400 and y 380 give deltaY 20.
                int deltaY = lastMotionY - y;

                // Let the nested parent consume part of the delta first.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    // Remove the part the parent consumed
                    deltaY -= scrollOffset[1];

                    // Follow the view's shift in the window
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedYOffset += scrollConsumed[1];
                }

                // Once the move exceeds the slop the drag starts, and the slop is taken off so the
                // first step doesn't jump: slop 8 and deltaY 12 leave 4.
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
                    // Removing the window shift keeps the next delta relative to the same screen
                    // point.
                    lastMotionY = y - scrollConsumed[1];

                    final int oldY = getScrollY();
                    int range = 0;
                    if (getChildCount() > 0) {
                        final View child = getChildAt(0);
                        // The range is the child height minus the padded viewport; once onMeasure
                        // has sized the child to exactly that height, the range is 0.
                        range = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
                    }

                    final int overscrollMode = ViewCompat.getOverScrollMode(this);
                    // Overscroll is allowed when the mode is ALWAYS, or when it is
                    // IF_CONTENT_SCROLLS and the range is positive.
                    final boolean canOverscroll = overscrollMode == View.OVER_SCROLL_ALWAYS
                            || (overscrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && range > 0);

                    // Nothing scrolls this view between the two reads, so deltaScrollY is 0 and
                    // the whole of deltaY is offered to the parent as unconsumed.
                    int newScrollY = getScrollY();
                    int deltaScrollY = newScrollY - oldY;

                    // If the parent scrolls, the window shift it caused is removed from
                    // lastMotionY and added to the copy's offset.
                    if (dispatchNestedScroll(0, deltaScrollY, 0, deltaY - deltaScrollY, scrollConsumed)) {
                        lastMotionY -= scrollConsumed[1];
                        vtev.offsetLocation(0, scrollConsumed[1]);
                        nestedYOffset += scrollConsumed[1];
                    } else if (canOverscroll) {
                        // Edge effects are created lazily and always together, so a non-null
                        // topEdgeEffect means bottomEdgeEffect is set too.
                        if (ViewCompat.getOverScrollMode(this) != View.OVER_SCROLL_NEVER) {
                            if (topEdgeEffect == null) {
                                Context context = getContext();
                                topEdgeEffect = new EdgeEffectCompat(context);
                                bottomEdgeEffect = new EdgeEffectCompat(context);
                            }
                        } else {
                            topEdgeEffect = null;
                            bottomEdgeEffect = null;
                        }

                        // pulledToY is where the drag would put the scroll: oldY 0, deltaY -30 and
                        // height 600 give -30, so the top effect is pulled by -0.05 and the bottom
                        // one is released.
                        int pulledToY = oldY + deltaY;
                        if (pulledToY < 0) {
                            topEdgeEffect.onPull((float) deltaY / getHeight(), ev.getX(activePointerIndex) / getWidth());
                            if (!bottomEdgeEffect.isFinished()) {
                                bottomEdgeEffect.onRelease();
                            }
                        } else if (pulledToY > range) {
                            // The bottom pull mirrors the x position, measuring it from the right
                            // edge.
                            bottomEdgeEffect.onPull((float) deltaY / getHeight(), 1.f - ev.getX(activePointerIndex) / getWidth());
                            if (!topEdgeEffect.isFinished()) {
                                topEdgeEffect.onRelease();
                            }
                        }
                        // Another frame is requested while either effect is still animating.
                        if (topEdgeEffect != null && (!topEdgeEffect.isFinished() || !bottomEdgeEffect.isFinished())) {
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // releaseEdgeEffects also clears the drag flag and stops the nested scroll.
                activePointerId = INVALID_POINTER;
                releaseEdgeEffects();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the tracked pointer, and lastMotionY jumps to it so the
                // switch counts as no movement.
                final int index = ev.getActionIndex();
                lastMotionY = (int) ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // After a possible switch, lastMotionY is re-read from whichever pointer is now
                // tracked.
                lastMotionY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                break;
        }

        vtev.recycle();
        // super.onTouchEvent is never called and every event is consumed, so this view does not
        // scroll its own content; movement goes only to the nested parent and the edge effects.
        return true;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events, such as a mouse wheel, are consumed without being passed to
        // super.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // The lifted pointer's index comes from the pointer-index bits of the action.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        // Another pointer is chosen only when the tracked one lifts: if index 0 lifts, index 1
        // takes over; if any other index lifts, index 0 does.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void releaseEdgeEffects() {
        // End-of-gesture reset shared by UP and CANCEL in onTouchEvent.
        isBeingDragged = false;
        stopNestedScroll();
        if (topEdgeEffect != null) {
            topEdgeEffect.onRelease();
            bottomEdgeEffect.onRelease();
        }
    }

    /**
     * Edge effects held by this class, separate from any kept by NestedScrollView; null until an
     * overscroll pull needs them.
     */
    private EdgeEffectCompat topEdgeEffect;

    private EdgeEffectCompat bottomEdgeEffect;

    // =============================================================================================
    // public:
    // =============================================================================================

    public void setNestedScrollHandler(NestedScrollHandler handler) {
        // The handler can be replaced at any time; the next qualifying MOVE in
        // onInterceptTouchEvent reads the current one.
        nestedScrollHandler = handler;
    }
}
