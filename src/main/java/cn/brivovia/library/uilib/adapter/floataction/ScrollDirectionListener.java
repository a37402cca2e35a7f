/*
 * Sorts each RecyclerView scroll step into up or down by the sign of dy, but only when its size is
 * over scrollThreshold; subclasses decide what each direction does.
 */
package cn.brivovia.library.uilib.adapter.floataction;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动方向侦听器<br>
 * Internal: abstract OnScrollListener implementation which detects and
 * consumes the flinging scrolling direction.
 *
 */
public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {

    abstract void onScrollUp();

    abstract void onScrollDown();

    public int scrollThreshold;

    ScrollDirectionListener() {}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The test is strict: with a threshold of 10, dy 12 calls onScrollDown, dy 10 calls
        // nothing. At the default of 0, any nonzero dy counts.
        final boolean thresholdExceeded = Math.abs(dy) > scrollThreshold;
        if (thresholdExceeded) {
            if (dy > 0) {
                onScrollDown();
            } else {
                onScrollUp();
            }
        }
    }
}
