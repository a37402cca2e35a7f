/*
 * Click listener that makes the given ColumnRecommendMoreFragment run its loadData each time the
 * attached view is tapped.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

final class ColumnMoreClickListener implements View.OnClickListener {
    final ColumnRecommendMoreFragment fragment;

    ColumnMoreClickListener(ColumnRecommendMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadData();
    }
}
