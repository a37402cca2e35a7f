package cn.brivovia.sns.favorite;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes a tap on a list row to the tab's onItemClick with the row's model. Header rows of the
 * list are skipped.
 */
final class TabItemClickListener implements AdapterView.OnItemClickListener {
    final AbstractTabBaseFragment fragment;

    TabItemClickListener(AbstractTabBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - fragment.getListView().getHeaderViewsCount();
        Object model = parent.getItemAtPosition(position);
        if (index >= 0 && model != null) {
            fragment.onItemClick(model, index);
        }
    }
}
