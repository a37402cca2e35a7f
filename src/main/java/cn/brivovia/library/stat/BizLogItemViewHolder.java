/*
 * Tracks whether a list item is really on screen and reports when visibility starts, when it ends,
 * and when it has lasted 500 ms, through overridable hooks. An item counts as visible only while
 * it is attached, the page found through an ancestor's R.id.tag_fragment tag is in the foreground,
 * and, inside a RecyclerView, at least half of it lies within the list along the scroll axis. The
 * state is recomputed after attach, on detach, on every scroll of the parent list and on the
 * page's foreground-change notification. Each change is passed down to nested holders in the list
 * that getRecyclerView returns.
 */
package cn.brivovia.library.stat;

import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewParent;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public abstract class BizLogItemViewHolder<D> extends BaseViewHolder<D> implements NotificationListener {

    /**
     * Visibility must last this long without a break before onStayVisible runs.
     */
    private static final int STAY_DELAY_MS = 500;
    // 当item曝光超过一半时认为已曝光
    private static final float SCROLL_RATIO = 0.5f;

    /**
     * Found once by walking up the view tree and then kept, like recyclerView.
     */
    private PageStatSource fragment;
    private RecyclerView recyclerView;
    private boolean isHorizontal;
    private boolean isShown;
    private boolean isVisible;
    private long visibleStartTime;
    private long visibleDuration;
    private final ScrollListener scrollListener = new ScrollListener();

    public BizLogItemViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isVisible() {
        return isVisible;
    }

    public long getVisibleDuration() {
        return visibleDuration;
    }

    /**
     * Registered only under the page's foreground-change key, so any delivered notification just
     * triggers a recheck.
     */
    @Override
    public void onNotify(Notification notification) {
        if (notification == null) return;
        updateVisibility(true);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        this.isShown = true;
        resolveFragment();
        if (fragment != null) {
            // The key joins the page's class name and hash code, so each page instance has its own
            // channel; notifyDetached builds the same string to unregister.
            Framework.getInstance().getNotificationCenter().addListener("on_page_foreground_changed_" + fragment.getClass().getName() + "_" + fragment.hashCode(), this);
        }
        if (recyclerView != null) {
            // Removing before adding keeps one registration when the holder is attached again to
            // the same list.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                updateVisibility(true);
            }
        });
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        this.isShown = false;
        resolveFragment();
        if (fragment != null) {
            Framework.getInstance().getNotificationCenter().removeListener("on_page_foreground_changed_" + fragment.getClass().getName() + "_" + fragment.hashCode(), this);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // With isShown now false, this yields invisible and fires onVisibilityEnded if the item
        // had been visible.
        updateVisibility(true);
    }

    private void resolveFragment() {
        // Horizontal is taken from layout-manager orientation 0 (HORIZONTAL); other layout
        // managers leave it false, so they are measured vertically.
        if (recyclerView == null && itemView.getParent() instanceof RecyclerView) {
            recyclerView = (RecyclerView) itemView.getParent();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                isHorizontal = ((LinearLayoutManager) layoutManager).getOrientation() == 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                isHorizontal = ((StaggeredGridLayoutManager) layoutManager).getOrientation() == 0;
            }
        }
        // 查找父视图
        if (fragment == null) {
            // Climbs until an ancestor carries a PageStatSource tag or the parent is no longer a
            // View, as at the view root.
            ViewParent parent = itemView.getParent();
            while (parent != null) {
                if (parent instanceof View) {
                    View view = (View) parent;
                    Object tag = view.getTag(R.id.tag_fragment);
                    if (tag instanceof PageStatSource) {
                        this.fragment = (PageStatSource) tag;
                        break;
                    }
                    parent = view.getParent();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * A false argument forces invisible, which is how a parent hides its nested items; with no
     * tagged page the item can never become visible.
     */
    private void updateVisibility(boolean notifyChildren) {
        boolean visible = isShown && notifyChildren;
        if (visible) {
            resolveFragment();
            if (isFragmentForeground()) {
                if (recyclerView != null) {
                    visible = isItemVisible(recyclerView, itemView, isHorizontal);
                } else {
                    // 不在 RecyclerView 中
                    visible = isShown && notifyChildren;
                }
            } else {
                visible = false;
            }
        }
        // Hooks fire only on a real change, so repeated scroll events while steady cause no extra
        // callbacks.
        if (visible != isVisible) {
            isVisible = visible;
            dispatchVisibility();
            notifyChildren(visible);
        }
    }

    /**
     * Reaches only holders inside the list that getRecyclerView returns, and that is null by
     * default.
     */
    private void notifyChildren(boolean isVisible) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) return;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (child instanceof BizLogItemViewHolder<?>) {
                ((BizLogItemViewHolder<?>) child).updateVisibility(isVisible);
            }
        }
    }

    protected RecyclerView getRecyclerView() {
        return null;
    }

    private boolean isFragmentForeground() {
        return fragment != null && fragment.isForeground();
    }


    /**
     * A new start cancels any pending stay task and an end cancels it too, so onStayVisible runs
     * only after 500 ms of unbroken visibility; the duration uses uptime, so it ignores wall-clock
     * changes.
     */
    private void dispatchVisibility() {
        if (isVisible) {
            TaskRunner.removeCallbacks(stayTask);
            visibleStartTime = SystemClock.uptimeMillis();
            onVisibilityStarted();
            TaskRunner.postDelayed(STAY_DELAY_MS, stayTask);
        } else {
            TaskRunner.removeCallbacks(stayTask);
            visibleDuration = SystemClock.uptimeMillis() - visibleStartTime;
            onVisibilityEnded();
        }
    }

    private final Runnable stayTask = new Runnable() {
        @Override
        public void run() {
            onStayVisible();
        }
    };

    /**
     * Vertical example: a list 1000 high and an item 200 high give threshold 100, so the item
     * counts from top -100 (bottom 100) through top 900 (bottom 1100); top -150 or top 950 is
     * hidden.
     */
    private static boolean isItemVisible(RecyclerView recyclerView, View itemView, boolean isHorizontal) {
        if (!recyclerView.isAttachedToWindow()) return false;
        int rvWidth = isHorizontal ? recyclerView.getWidth() : recyclerView.getHeight();
        int itemWidth = isHorizontal ? itemView.getWidth() : itemView.getHeight();

        int itemX = isHorizontal ? itemView.getLeft() : itemView.getTop();
        int itemX2 = itemX + itemWidth;
        int threshold = (int) (itemWidth * SCROLL_RATIO);

        return itemX2 >= threshold && itemX2 <= rvWidth + (itemWidth - threshold);
    }

    @CallSuper
    protected void onVisibilityStarted() {

    }

    @CallSuper
    protected void onVisibilityEnded() {

    }

    @CallSuper
    protected void onStayVisible() {

    }

    /**
     * Rechecks on every scroll step of the parent list.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateVisibility(true);
        }
    }
}
