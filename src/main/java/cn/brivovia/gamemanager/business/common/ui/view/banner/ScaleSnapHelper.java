/*
 * Extends a grid snap helper so that, while a horizontal list scrolls, items around the snapped
 * one are scaled vertically and faded in proportion to the distance scrolled since the last
 * settle. attachToRecyclerView installs a scroll listener that sums horizontal dx and calls
 * applyScaleEffect on every scroll step. When scrolling comes to rest, the listener resets that
 * sum and records the snapped view's adapter position as currentPosition. The listener and the
 * scrollToPosition and scrollToPage jump methods share currentPosition, and the jump methods set
 * it directly. Items whose tag is a BannerScrollListener also receive the progress value.
 */
package cn.brivovia.gamemanager.business.common.ui.view.banner;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.adapter.recycler.GridSnapHelper;

public class ScaleSnapHelper extends GridSnapHelper {

    /**
     * 中间位置item缩放
     */
    private final float baseScale = 0.90f;

    /**
     * 透明度变化最大值
     */
    private final float baseAlpha = 0.5f;

    /**
     * Stays null until attach, in which case scrollToPosition does nothing.
     */
    private RecyclerView recyclerView;

    /**
     * Adapter position taken as the centre; whether an item's distance from it is even or odd
     * decides whether that item shrinks or grows.
     */
    private int currentPosition = 0;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // A null list returns before super is called, so nothing is attached.
        if (recyclerView == null) {
            return;
        }

        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // totalDx sums dx since the last idle, scrollDx sums dx since the last state change,
            // and pendingDx carries totalDx across a state change.
            private int totalDx = 0;
            private int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;
            private int pendingDx = 0;
            private int scrollDx = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalDx = 0;
                    // If settling moved nothing, the distance from the drag is restored. For
                    // example, drag 120px, then a settle with no movement leaves totalDx = 120, so
                    // currentPosition is not updated and the effect stays.
                    if (lastScrollState == RecyclerView.SCROLL_STATE_SETTLING && scrollDx == 0) {
                        totalDx = pendingDx;
                    }
                    if (totalDx == 0) {
                        // 停止滚动后，以吸附的view位置作为当前位置
                        View centerView = findSnapView(recyclerView.getLayoutManager());
                        currentPosition = recyclerView.getChildAdapterPosition(centerView);
                        applyScaleEffect(recyclerView, totalDx, currentPosition);
                    }
                }
                // Recorded for the next transition, so the check above can tell whether the
                // settling phase scrolled at all.
                lastScrollState = newState;
                pendingDx = totalDx;
                scrollDx = 0;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDx += dx;
                totalDx += dx;
                super.onScrolled(recyclerView, dx, dy);

                // Recomputed on every scroll step, so scale and alpha follow the finger
                // continuously.
                applyScaleEffect(recyclerView, totalDx, currentPosition);
            }
        });

        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Jumps to the given adapter position, its item placed offset pixels from the start, and makes
     * it the current (centre) item.
     */
    public void scrollToPosition(int position, int offset) {
        if (recyclerView == null) {
            return;
        }
        currentPosition = position;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager takes the offset; any other layout manager ignores it.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * centerPercent is |totalDx| / snapped-view width, capped at 1. With width 300 and totalDx 150
     * it is 0.5, so even-distance items get scaleY 0.95 and alpha 0.75, and odd-distance items
     * also reach 0.95 and 0.75 from 0.9 and 0.5.
     */
    private void applyScaleEffect(RecyclerView recyclerView, int totalDx, int currentPosition) {
        View centerView = findSnapView(recyclerView.getLayoutManager());
        if (centerView == null) {
            return;
        }

        int distance = centerView.getWidth();
        float centerPercent = Math.min(Math.abs(totalDx * 1.0f / distance), 1);
        // The range widens by whole widths scrolled. For totalDx 650 and width 300 it is 2 + 3 =
        // 5, so positions current-5 through current+4 are visited, with the end excluded.
        int viewRangeSize = Math.abs(totalDx / distance) + 3;
        int start = currentPosition - viewRangeSize;
        int end = currentPosition + viewRangeSize;
        View positionView = null;
        // 与当前位置相隔偶数位的item随滑动缩小变淡，相隔奇数位的item随滑动放大变亮
        for (int i = start; i < end; i++) {
            // Positions outside the adapter are skipped, and so are positions with no laid-out
            // view.
            if (i >= 0 && i < recyclerView.getAdapter().getItemCount()) {
                // A negative odd difference gives remainder -1 in Java, which still falls to the
                // odd branch.
                if ((currentPosition - i) % 2 == 0) {
                    positionView = recyclerView.getLayoutManager().findViewByPosition(i);
                    if (positionView != null) {
                        positionView.setScaleY(1 - (1 - baseScale) * centerPercent);

                        //透明度变换
                        positionView.setAlpha(1 - (1 - baseAlpha) * centerPercent);
                        if (positionView.getTag() instanceof BannerScrollListener) {
                            ((BannerScrollListener) positionView.getTag()).onLeaveProgress(centerPercent);
                        }
                    }
                } else {
                    positionView = recyclerView.getLayoutManager().findViewByPosition(i);
                    if (positionView != null) {
                        positionView.setScaleY(baseScale + (1 - baseScale) * centerPercent);
                        positionView.setAlpha(baseAlpha + (1 - baseAlpha) * centerPercent);
                        if (positionView.getTag() instanceof BannerScrollListener) {
                            ((BannerScrollListener) positionView.getTag()).onEnterProgress(centerPercent);
                        }
                    }
                }


            }
        }
    }

    /**
     * @param position 到达的位置
     * @param offset   偏移的位置
     */
    public void scrollToPage(int position, int offset) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
            int itemCount = recyclerView.getAdapter().getItemCount();

            //修正
            if (itemCount < position) {
                currentPosition = position % itemCount;
            } else {
                currentPosition = position;
            }

            // Posted so the effect runs after the jump has been laid out, when findViewByPosition
            // can return the new views.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Passing 0 gives centerPercent 0, which leaves even-distance items at full
                    // size and opacity and odd ones at 0.9 scale and 0.5 alpha.
                    applyScaleEffect(recyclerView, 0, currentPosition);
                }
            });
        }
    }
}
