/*
 * Rebuilds a LinearListView's children whenever its adapter reports a change, by removing every
 * child and adding a fresh view from the adapter for each position.
 */
package cn.brivovia.search.suggestion.history;

import android.database.DataSetObserver;

final class LinearListObserver extends DataSetObserver {
    final LinearListView listView;

    LinearListObserver(LinearListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        this.listView.removeAllViewsInLayout();
        int count = this.listView.adapter.getCount();

        for (int i = 0; i < count; i++) {
            this.listView.addView(this.listView.adapter.getView(i, null, this.listView));

        }
    }
}
