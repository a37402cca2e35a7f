package cn.brivovia.search.widget;

import android.database.DataSetObserver;
import android.view.View;

/**
 * Rebuilds every tag view from the adapter on each change; views are never reused.
 */
final class TagsViewDataObserver extends DataSetObserver {

    final TagsView tagsView;

    TagsViewDataObserver(TagsView tagsView) {
        this.tagsView = tagsView;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // Clears children and requests layout, so an empty adapter also refreshes the view.
        tagsView.removeAllViews();
        for (int i = 0; i < tagsView.adapter.getCount(); i++) {
            View view = tagsView.adapter.getView(i, null, tagsView);
            tagsView.addView(view);
        }
    }
}
