/*
 * Scroll listener that NGStateRecyclerView registers once on its RecyclerView. It forwards each
 * scroll and scroll-state event to whatever listener is in that view's scrollListener field at
 * that moment. This lets setOnScrollListener swap listeners without touching the RecyclerView.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;

final class StateScrollForwarder extends RecyclerView.OnScrollListener {
    final NGStateRecyclerView stateView;

    StateScrollForwarder(NGStateRecyclerView nGStateRecyclerView) {
        this.stateView = nGStateRecyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // The field is read on each event, so a listener set later is picked up and a null slot
        // just drops the event.
        if (this.stateView.scrollListener != null) {
            this.stateView.scrollListener.onScrolled(recyclerView, i, i2);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        if (this.stateView.scrollListener != null) {
            this.stateView.scrollListener.onScrollStateChanged(recyclerView, i);
        }
    }
}
