/*
 * Forwards scroll events from a SearchGameResultView's horizontal RecyclerView to the view's
 * registered scroll listener, if one is set.
 */
package cn.brivovia.search.result.content;

import android.support.v7.widget.RecyclerView;

final class ScrollForwarder extends RecyclerView.OnScrollListener {
    final SearchGameResultView view;

    ScrollForwarder(SearchGameResultView searchGameResultView) {
        view = searchGameResultView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        if (view.scrollListener != null) {
            // Both arguments passed are the vertical delta i2, so the receiver always gets two
            // equal values.
            view.scrollListener.onDataRangeChanged(i2, i2);
        }
    }
}
