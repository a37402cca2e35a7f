/*
 * Lays out a header above one content view, both shifted down by the indicator's current position,
 * and turns vertical drags into that position. dispatchTouchEvent takes over a drag once it passes
 * the touch slop and moves the status through INIT, PREPARE and RELEASE. On release, onRelease
 * either starts loading and animates to the keep-open offset, or animates back to 0. The owner
 * then calls refreshComplete, which sets COMPLETE and posts finishCompleteTask so that
 * loadingMinTime is respected. finishRefresh brings the header to 0, and onBackToStart notifies
 * the handlers and returns to INIT. The touch, animation and completion paths share the status,
 * the position and a single scroller. UI handlers are notified through a copy of the list, so a
 * callback may add or remove handlers.
 */
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh layout: a header view above one content view. Pulling the content down past
 * the refresh offset starts a refresh through the PtrHandler; the header stays open while loading
 * (keepHeaderWhenRefresh) and goes back when the refresh is completed. PtrUIHandlers follow every
 * step (the header itself is one when it implements PtrUIHandler).
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status cycle: INIT, then PREPARE once a pull starts, RELEASE while the position is past the
     * refresh offset, LOADING, COMPLETE, and INIT again when the header is back at position 0.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_RELEASE = 3;
    public static final byte PTR_STATUS_LOADING = 4;
    public static final byte PTR_STATUS_COMPLETE = 5;

    /** Current status (PTR_STATUS_*). */
    public byte currentStatus = PTR_STATUS_INIT;

    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrFrameIndicator indicator = new PtrFrameIndicator();
    /**
     * When true, the header rests at getOffsetToKeepHeaderWhileLoading during loading; when false,
     * it closes to 0 as soon as loading starts.
     */
    private boolean keepHeaderWhenRefresh = true;
    /**
     * When true, only the header slides and the content stays at its padding position.
     */
    private boolean pinContent;
    /**
     * Minimum loading time in ms. A refresh completed sooner waits out the remainder before the
     * header closes.
     */
    private int loadingMinTime = 500;
    private int durationToClose = 200;
    /**
     * Set by startLoading and read by refreshComplete to work out the remaining minimum time.
     */
    private long loadingStartTime;
    private boolean lastSuccess = true;
    private float lastY;
    private float downY;
    private boolean beingDragged;
    /**
     * Set when a touch-down stopped a running animation; a release without a drag then calls
     * onRelease, so the header is not left halfway.
     */
    private boolean scrollerCancelled;
    private final int touchSlop;
    /**
     * At most one animator exists at a time, because animateTo cancels the previous one first.
     */
    private ValueAnimator scroller;

    /**
     * Posted by refreshComplete. It is removed before each new post and on detach, so at most one
     * is pending.
     */
    private final Runnable finishCompleteTask = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // two children: header then content; one child: the content
        if (getChildCount() >= 2 && headerView == null) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            if (headerView instanceof PtrUIHandler) {
                addPtrUIHandler((PtrUIHandler) headerView);
            }
        } else if (getChildCount() == 1) {
            contentView = getChildAt(0);
        }
        if (headerView != null) {
            // The header moves to the end of the child order and is drawn over the content. The
            // header and content fields are captured before this reorders the indices.
            headerView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        // Replacing one header with a different one removes the old view and stops notifying it as
        // a UI handler.
        if (headerView != null && header != null && headerView != header) {
            removeView(headerView);
            if (headerView instanceof PtrUIHandler) {
                uiHandlers.remove(headerView);
            }
        }
        headerView = header;
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // A header that already has a parent is not added again, since addView throws for a
            // view that already has one.
            if (header.getParent() == null) {
                addView(header, lp);
            }
            if (header instanceof PtrUIHandler) {
                addPtrUIHandler((PtrUIHandler) header);
            }
        }
    }

    /** Turns pulling to refresh on or off (a disabled layout ignores pulls). */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        if (contentView == null) {
            // Looked up lazily: the first child that is not the header becomes the content.
            for (int n = 0; n < getChildCount(); n++) {
                if (getChildAt(n) != headerView) {
                    contentView = getChildAt(n);
                    break;
                }
            }
        }
        return contentView;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicates are ignored, so a header that is also added by hand still gets each
        // event once.
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        uiHandlers.remove(handler);
    }

    public PtrFrameIndicator getPtrIndicator() {
        return indicator;
    }

    public byte getStatus() {
        return currentStatus;
    }

    public boolean isRefreshing() {
        return currentStatus == PTR_STATUS_LOADING;
    }

    public int getHeaderHeight() {
        return indicator.headerHeight;
    }

    public int getOffsetToRefresh() {
        return indicator.getOffsetToRefresh();
    }

    public void setOffsetToRefresh(int offset) {
        indicator.offsetToRefresh = offset;
    }

    public int getOffsetToKeepHeaderWhileLoading() {
        return indicator.getOffsetToKeepHeaderWhileLoading();
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        indicator.offsetToKeepHeaderWhileLoading = offset;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public boolean isKeepHeaderWhenRefresh() {
        return keepHeaderWhenRefresh;
    }

    public void setPinContent(boolean pin) {
        pinContent = pin;
    }

    public void setLoadingMinTime(int time) {
        loadingMinTime = time;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    // ---- refresh control

    /** Starts a refresh as if pulled: the header opens (at once or animated) and the handler loads. */
    public void autoRefresh(boolean atOnce) {
        // Only INIT may start an automatic refresh; during a pull or a refresh the call does
        // nothing. The handlers hear PREPARE, then startLoading sets LOADING and calls the
        // PtrHandler, and only then does the header move.
        if (currentStatus != PTR_STATUS_INIT) {
            return;
        }
        changeStatus(PTR_STATUS_PREPARE);
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshPrepare(this);
        }
        startLoading();
        int target = keepHeaderWhenRefresh ? getOffsetToKeepHeaderWhileLoading() : 0;
        // atOnce jumps straight to the target; otherwise the header animates there over
        // durationToClose.
        if (atOnce) {
            movePos(target, false);
        } else {
            animateTo(target, durationToClose);
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Collapses the pull: a refresh shown ends now and the header goes back. */
    public void collapse() {
        refreshComplete(true, true);
    }

    /**
     * Ends the refresh with its result: the header shows it, and after the loading minimum time
     * (unless immediate) the header goes back.
     */
    public void refreshComplete(boolean immediate, boolean isSuccess) {
        // A pending finish is dropped first, so repeated calls never queue two finishes.
        removeCallbacks(finishCompleteTask);
        // Only LOADING moves to COMPLETE and informs the handlers. A second call while COMPLETE
        // only reschedules the finish; any other status returns at the next check.
        if (currentStatus == PTR_STATUS_LOADING) {
            lastSuccess = isSuccess;
            changeStatus(PTR_STATUS_COMPLETE);
            for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
                h.onUIRefreshComplete(this, isSuccess);
            }
        }
        if (currentStatus != PTR_STATUS_COMPLETE) {
            return;
        }
        // Example: with loadingMinTime 500 and a load that took 200 ms, left is 300 and the finish
        // is posted 300 ms later. After 700 ms, left is -200 and the finish is posted at once.
        // Even the immediate case is posted, so the finish runs after the current callback
        // returns.
        long left = loadingMinTime - (System.currentTimeMillis() - loadingStartTime);
        if (immediate || left <= 0) {
            post(finishCompleteTask);
        } else {
            postDelayed(finishCompleteTask, left);
        }
    }

    public void refreshComplete() {
        refreshComplete(false, true);
    }

    /** Ends the refresh now, successfully. */
    public void refreshCompleteNow() {
        refreshComplete(true, true);
    }

    /** The header finished showing the result (or the owner is done): the header goes back. */
    public void finishRefresh() {
        // A call during LOADING completes the refresh first. That posts finishCompleteTask, which
        // calls back here once the status is COMPLETE.
        if (currentStatus == PTR_STATUS_LOADING) {
            refreshComplete(true, true);
            return;
        }
        if (currentStatus != PTR_STATUS_COMPLETE) {
            return;
        }
        removeCallbacks(finishCompleteTask);
        // A header already at 0 resets now. Otherwise the end listener in animateTo calls
        // onBackToStart once the header reaches 0.
        if (indicator.isInStartPosition()) {
            onBackToStart();
        } else {
            animateTo(0, durationToClose);
        }
    }

    /** Stops a refresh without a result and closes the header. */
    public void cancelRefresh(boolean isSuccess) {
        refreshComplete(true, isSuccess);
    }

    public boolean isLastRefreshSuccess() {
        return lastSuccess;
    }

    private void startLoading() {
        // The timestamp is taken before any callback runs, so time spent in the handlers counts
        // towards loadingMinTime.
        loadingStartTime = System.currentTimeMillis();
        changeStatus(PTR_STATUS_LOADING);
        // UI handlers hear that the refresh began before the PtrHandler starts its load.
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshBegin(this, (PtrPositionIndicator) indicator);
            h.onUIRefreshBegin(this, indicator);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void onBackToStart() {
        // The finished callbacks fire only after a completed refresh, not after a pull dropped in
        // PREPARE or RELEASE.
        if (currentStatus == PTR_STATUS_COMPLETE) {
            for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
                h.onUIRefreshFinished(this);
            }
            if (ptrHandler != null) {
                ptrHandler.onRefreshFinished();
            }
        }
        // LOADING is excluded: a header that closed to 0 while loading (keepHeaderWhenRefresh
        // false) stays in LOADING until refreshComplete.
        if (currentStatus != PTR_STATUS_LOADING) {
            changeStatus(PTR_STATUS_INIT);
            for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
                h.onUIReset(this);
            }
        }
    }

    private void changeStatus(byte status) {
        // A status equal to the current one is not reported again, so onStatusChange fires once
        // per real change.
        if (currentStatus != status) {
            currentStatus = status;
            if (ptrHandler != null) {
                ptrHandler.onStatusChange(status);
            }
        }
    }

    // ---- moving

    private void animateTo(final int target, int duration) {
        if (scroller != null) {
            // Animator.cancel also runs the old animator's end listener, which resets only if the
            // position is already 0.
            scroller.cancel();
        }
        // At the target already, nothing is animated. For target 0 the reset runs here, because no
        // end listener will fire.
        if (indicator.currentPos == target) {
            if (target == 0) {
                onBackToStart();
            }
            return;
        }
        // Example: from 150 to 0 over 200 ms, each frame calls movePos with the interpolated
        // integer, and each such move lays out and notifies the handlers.
        scroller = ValueAnimator.ofInt(indicator.currentPos, target).setDuration(duration);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue(), false);
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The check is on the position rather than the target, so an animation cancelled
                // above 0 does not reset.
                if (indicator.currentPos == 0) {
                    onBackToStart();
                }
            }
        });
        scroller.start();
    }

    private void movePos(int pos, boolean underTouch) {
        // Clamped at 0 so the header cannot rise above its closed place. An unchanged position
        // returns with no layout and no callbacks.
        pos = Math.max(0, pos);
        if (pos == indicator.currentPos) {
            return;
        }
        indicator.setCurrentPos(pos);
        // onLayout reads indicator.currentPos, so a new layout pass places the header and content
        // at the new offset.
        requestLayout();
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIPositionChange(this, underTouch, currentStatus, (PtrPositionIndicator) indicator);
            h.onUIPositionChange(this, underTouch, currentStatus, indicator);
        }
    }

    /** Moves the header by delta pixels (an animation driving the pull). */
    public void moveBy(float delta) {
        // The cast truncates towards zero, so a delta with magnitude below 1 does not move the
        // header.
        movePos(indicator.currentPos + (int) delta, false);
    }

    private void onRelease() {
        // A release in RELEASE, or in PREPARE with the position past the refresh offset, starts
        // loading. A release while loading returns the header to its resting place for loading,
        // and any other case closes it to 0.
        if (currentStatus == PTR_STATUS_RELEASE || (currentStatus == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh())) {
            startLoading();
            animateTo(keepHeaderWhenRefresh ? getOffsetToKeepHeaderWhileLoading() : 0, durationToClose);
        } else if (currentStatus == PTR_STATUS_LOADING) {
            animateTo(keepHeaderWhenRefresh ? getOffsetToKeepHeaderWhileLoading() : 0, durationToClose);
        } else {
            animateTo(0, durationToClose);
        }
    }

    private boolean canPull() {
        View content = getContentView();
        // No pull is possible when the layout is disabled or has no content or no header. Without
        // a PtrHandler, the default rule applies: the content can be pulled only when it cannot
        // scroll up.
        if (!isEnabled() || content == null || headerView == null) {
            return false;
        }
        return ptrHandler == null ? PtrDefaultHandler.checkContentCanBePulledDown(this, content, headerView)
                : ptrHandler.checkCanDoRefresh(this, content, headerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When no pull is possible, touches are dispatched as usual.
        if (!isEnabled() || headerView == null || getContentView() == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollerCancelled = false;
                // A touch-down stops an opening or closing animation, except while loading, so the
                // finger takes the header from where it is.
                if (scroller != null && scroller.isRunning() && currentStatus != PTR_STATUS_LOADING) {
                    scroller.cancel();
                    scrollerCancelled = true;
                }
                downY = lastY = ev.getY();
                beingDragged = false;
                // DOWN always reaches the children, and returning true keeps the rest of the
                // gesture coming here even if no child took it.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                // A drag starts once the finger is more than touchSlop from where it went down:
                // either moving down with canPull true, or in any direction while the header is
                // open, which lets the finger push it back up.
                if (!beingDragged && Math.abs(y - downY) > touchSlop) {
                    beingDragged = (y > downY && canPull()) || indicator.currentPos > 0;
                    if (beingDragged) {
                        // The children get a copy of the event as ACTION_CANCEL, so they drop
                        // their press or scroll; the copy is recycled afterwards.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (beingDragged) {
                    // The first downward move of a drag from INIT enters PREPARE and tells the UI
                    // handlers.
                    if (currentStatus == PTR_STATUS_INIT && dy > 0) {
                        changeStatus(PTR_STATUS_PREPARE);
                        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
                            h.onUIRefreshPrepare(this);
                        }
                    }
                    // The move is divided by resistance, then truncated: with resistance 2, a 30
                    // px finger move shifts the header 15 px. An upward move is negative and
                    // movePos clamps the result at 0.
                    movePos(indicator.currentPos + (int) (dy / indicator.resistance), true);
                    // Switches between PREPARE and RELEASE on whether the position is past the
                    // refresh offset, so pulling back below the offset returns to PREPARE.
                    if (currentStatus == PTR_STATUS_PREPARE || currentStatus == PTR_STATUS_RELEASE) {
                        changeStatus(indicator.isOverOffsetToRefresh() ? PTR_STATUS_RELEASE : PTR_STATUS_PREPARE);
                    }
                    // Moves that are part of a drag are consumed here and never reach the
                    // children.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of a drag is consumed. After a tap that only stopped an animation,
                // onRelease resumes the move and the event still goes to the children.
                if (beingDragged) {
                    beingDragged = false;
                    onRelease();
                    return true;
                } else if (scrollerCancelled) {
                    scrollerCancelled = false;
                    onRelease();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every visible child is measured with its margins. The header's measured height is stored
        // in the indicator, where getCurrentPercent and the offsets use it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (headerView != null) {
            indicator.headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.currentPos;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int hl = left + lp.leftMargin;
            // The header's bottom edge sits at the offset, so at 0 it lies wholly above the top
            // padding. Example: a header 150 px tall at offset 100 has its top 50 px above the
            // padding, and its lower 100 px show.
            int ht = top + lp.topMargin + offset - headerView.getMeasuredHeight();
            headerView.layout(hl, ht, hl + headerView.getMeasuredWidth(), ht + headerView.getMeasuredHeight());
        }
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child == headerView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            // Content follows the header down by the same offset, unless pinContent holds it in
            // place.
            int ct = top + lp.topMargin + (pinContent ? 0 : offset);
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this LayoutParams passes; addView converts others through generateLayoutParams, so
        // the MarginLayoutParams casts in onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending finish and a running animation are stopped, so neither runs after the view
        // leaves the window.
        removeCallbacks(finishCompleteTask);
        if (scroller != null) {
            scroller.cancel();
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
