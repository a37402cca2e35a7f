/*
 * Set as the history panel's click listener. Each click records only a "btn_deleteall" event on
 * page "ss_ls" and does not touch the fragment or its panels.
 */
package cn.brivovia.search;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class SearchHistoryClearListener implements View.OnClickListener {
    final SearchSuggestionFragment fragment;

    SearchHistoryClearListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordWithThree("btn_deleteall", "ss_ls", null, null);
    }
}
