/*
 * Moves its first child vertically by an offset that the PtrIndicator keeps, always clamped
 * between the indicator's start offset and bottomOffset(). A downward drag past the touch slop is
 * taken in onInterceptTouchEvent or onTouchEvent and applied step by step through moveTo. On
 * release, the indicator's threshold chooses between animating back to the start and animating to
 * the bottom. Status changes only after a move or animation ends, and a cancelled animation never
 * reports one. The SwitchListener gets moving=true on each step and moving=false with the final
 * status.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A layout whose content (its first child) can be dragged down from the expanded offset to the
 * bottom. A drag released past the indicator's threshold collapses the content (status
 * STATUS_COLLAPSED), otherwise it springs back (STATUS_EXPANDED). The PtrHandler decides per touch
 * whether the layout takes a drag; the SwitchListener hears the status.
 */
public abstract class AbsViewOffsetLayout extends FrameLayout {

    public static final int STATUS_INIT = 0;
    public static final int STATUS_EXPANDED = 1;
    public static final int STATUS_COLLAPSED = 2;

    /**
     * Length of the settle animation, in milliseconds.
     */
    private static final int SETTLE_DURATION = 250;

    protected View contentView;

    private PtrIndicator indicator;
    private PtrHandler ptrHandler;
    private SwitchListener switchListener;
    private int status = STATUS_EXPANDED;
    /**
     * When false, both touch methods pass events through and the content cannot be dragged.
     */
    private boolean interceptTouch = true;
    /**
     * True from startContentDrag until up or cancel; while it is true, onInterceptTouchEvent
     * returns true, so the rest of the gesture goes to onTouchEvent.
     */
    private boolean draggingContent;
    /**
     * downY is the gesture's start and is used for the slop test; lastY is the Y of the last
     * applied step, so each move adds only the new distance.
     */
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator settleAnimator;

    public AbsViewOffsetLayout(Context context) {
        this(context, null);
    }

    public AbsViewOffsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsViewOffsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The indicator that measures the content's offset; subclasses pick their own.
     */
    protected PtrIndicator getIndicator() {
        // Returns a fresh indicator; indicator() calls this once and keeps the result, so an
        // override should be ready to be called early, even from onMeasure.
        return new PtrIndicator();
    }

    /**
     * Every internal use goes through here, so the PtrHandler, layout and touch code all share one
     * indicator.
     */
    private PtrIndicator indicator() {
        if (indicator == null) {
            indicator = getIndicator();
        }
        return indicator;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
        if (ptrHandler != null) {
            // The handler gets the indicator before it is bound to the layout.
            ptrHandler.onIndicatorSet(indicator());
            ptrHandler.onLayoutBound(this);
        }
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCollapsed() {
        return status == STATUS_COLLAPSED;
    }

    public boolean isHidden() {
        return isCollapsed();
    }

    /**
     * Puts the content back at the expanded offset at once.
     */
    public void resetStatus() {
        // Stops any running animation first, so its frames cannot move the content after the reset
        // and its end listener sets no status.
        cancelSettle();
        moveTo(indicator().getStartOffset());
        setStatus(STATUS_EXPANDED);
    }

    public void expand() {
        settleTo(indicator().getStartOffset(), STATUS_EXPANDED);
    }

    public void collapse() {
        scrollToBottom();
    }

    /**
     * Slides the content down out of the layout, then reports STATUS_COLLAPSED.
     */
    public void scrollToBottom() {
        settleTo(bottomOffset(), STATUS_COLLAPSED);
    }

    /**
     * Moves the content to the bottom without animation and reports STATUS_COLLAPSED.
     */
    public void snapToBottom() {
        cancelSettle();
        moveTo(bottomOffset());
        setStatus(STATUS_COLLAPSED);
    }

    /**
     * The indicator's max offset when positive, else the layout height; for example, max 0 and
     * height 1200 give 1200.
     */
    private int bottomOffset() {
        int max = indicator().getMaxOffset();
        return max > 0 ? max : getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The indicator's range follows the measured height on every measure pass.
        indicator().setRange(getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Picks the first child when it was added in code and onFinishInflate found none.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The other children sit at the top-left at their measured size, with padding ignored.
            if (child != contentView && child.getVisibility() != GONE) {
                layoutChild(child, 0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
        layoutContent();
    }

    protected void layoutChild(View child, int l, int t, int r, int b) {
        child.layout(l, t, r, b);
    }

    /**
     * Lays the content out at the current offset.
     */
    protected void layoutContent() {
        if (contentView == null || contentView.getVisibility() == GONE) {
            return;
        }
        // Because the offset is kept in the indicator, a relayout puts the content back where it
        // was dragged, while offsetTopAndBottom alone would be undone. For example, padding 0 and
        // offset 300 give top 300.
        int top = getPaddingTop() + indicator().getCurrentOffset();
        contentView.layout(getPaddingLeft(), top, getPaddingLeft() + contentView.getMeasuredWidth(),
                top + contentView.getMeasuredHeight());
    }

    /**
     * Called after the content moved by moveY.
     */
    protected void notifyPtrHandler(int moveY, PtrIndicator indicator) {
        // Called by moveTo after each step; as shown, it only passes the status to the
        // SwitchListener with moving=true.
        if (switchListener != null) {
            switchListener.onStatusChanged(status, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptTouch || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no content drag, and lastY is set equal to downY.
                downY = lastY = ev.getY();
                draggingContent = false;
                indicator().startDrag(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move counts; for example, a slop of 24 with a down at y 100 and
                // a move to 130 gives dy 30, which passes the test when the indicator reports it
                // cannot scroll down and the handler agrees.
                float dy = ev.getY() - downY;
                if (!draggingContent && dy > touchSlop
                        && !indicator().canScrollDown((int) dy)
                        && (ptrHandler == null || ptrHandler.shouldInterceptTouch(this, contentView))) {
                    startContentDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingContent = false;
                break;
        }
        // Returning true takes the gesture away from the children from this move on.
        return draggingContent;
    }

    private void startContentDrag(float y) {
        draggingContent = true;
        // Starts steps from here, so the slop distance already travelled does not jump the
        // content.
        lastY = y;
        cancelSettle();
        if (ptrHandler != null) {
            ptrHandler.onSwitchStart();
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Stops a scrolling parent from taking the gesture during the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interceptTouch || contentView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken, so that a drag starting on an empty area (and the touch listener) sees
                // the rest of the gesture.
                downY = lastY = event.getY();
                draggingContent = false;
                indicator().startDrag(event.getX(), event.getY());
                // Consumed, so the later moves and the up of this gesture reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!draggingContent) {
                    // Unlike the intercept path, this one does not check canScrollDown, because
                    // the content did not take the touch.
                    if (y - downY > touchSlop
                            && (ptrHandler == null || ptrHandler.shouldInterceptTouch(this, contentView))) {
                        startContentDrag(y);
                    }
                    return true;
                }
                // Divides the finger's movement by the drag factor and truncates it; for example,
                // factor 2 and 7 px give 3. Because lastY moves only when the step is not zero,
                // sub-step movements add up.
                int moveY = (int) ((y - lastY) / indicator().getDragFactor());
                if (moveY != 0) {
                    lastY = y;
                    moveTo(indicator().getCurrentOffset() + moveY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingContent) {
                    draggingContent = false;
                    indicator().stopDrag();
                    // Below the threshold the content animates back to the start offset; otherwise
                    // it animates to the bottom.
                    if (indicator().isBelowThreshold()) {
                        expand();
                    } else {
                        scrollToBottom();
                    }
                }
                return true;
        }
        return true;
    }

    /**
     * Moves the content to the given offset (kept between the expanded offset and the bottom).
     */
    private void moveTo(int offset) {
        PtrIndicator ind = indicator();
        // Clamps the target; for example, with start 0 and bottom 1200, 1500 becomes 1200 and -50
        // becomes 0.
        int target = Math.max(ind.getStartOffset(), Math.min(offset, bottomOffset()));
        int moveY = target - ind.getCurrentOffset();
        // No movement means no listener call and no invalidate.
        if (moveY == 0) {
            return;
        }
        // The indicator is updated before the view is moved, so a layout during the move uses the
        // new offset.
        ind.setPosition(target);
        if (contentView != null) {
            contentView.offsetTopAndBottom(moveY);
        }
        notifyPtrHandler(moveY, ind);
        invalidate();
    }

    private void settleTo(final int offset, final int endStatus) {
        cancelSettle();
        int from = indicator().getCurrentOffset();
        // Without a content view, or with no distance to go, the move and the status happen at
        // once.
        if (from == offset || contentView == null) {
            moveTo(offset);
            setStatus(endStatus);
            return;
        }
        settleAnimator = ValueAnimator.ofInt(from, offset).setDuration(SETTLE_DURATION);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo, so it is clamped and reported like a drag.
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd; this flag makes sure that a
            // cancelled settle sets no status.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Lands exactly on the target before the status is reported.
                    moveTo(offset);
                    setStatus(endStatus);
                }
            }
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        if (switchListener != null) {
            // Both overloads hear the final status.
            switchListener.onStatusChanged(newStatus, false);
            switchListener.onStatusChanged(newStatus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops an animation, so it does not go on moving the content of a detached view.
        cancelSettle();
        super.onDetachedFromWindow();
    }

    /**
     * Hears the layout's status: STATUS_EXPANDED, or STATUS_COLLAPSED once the content left.
     */
    public interface SwitchListener {
        /**
         * moving is true for each step of a drag or animation and false when a final status is
         * set.
         */
        void onStatusChanged(int status, boolean moving);

        void onStatusChanged(int status);
    }
}
