/*
 * Forwards data-range changes from the game result page to the factory's scrollListener, which is
 * read on each call so it can be set or replaced after pages are built.
 */
package cn.brivovia.search.widget;

import cn.brivovia.library.uilib.adapter.recyclerview.OnDataRangeChangedListener;

final class RecyclerScrollForwarder implements OnDataRangeChangedListener {

    final SearchTabViewFactory owner;

    RecyclerScrollForwarder(SearchTabViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataRangeChanged(int x, int y) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onDataRangeChanged(x, y);
        }
    }
}
