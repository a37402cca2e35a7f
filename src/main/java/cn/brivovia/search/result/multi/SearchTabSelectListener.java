/*
 * Tab selection handler for the result tabs. It loads the chosen tab with the query id suffix,
 * closes suggestions and the keyboard, sets whether the feedback window may appear, and records a
 * per-tab stat. Reselecting a tab only closes the suggestion list.
 */
package cn.brivovia.search.result.multi;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.search.model.SearchTabModel;
import cn.brivovia.search.model.pojo.SearchResultTab;

import com.norrirel.adapter.observable.ObservableArrayList;

final class SearchTabSelectListener implements TabLayout.OnTabSelectedListener {
    final SearchPresenter presenter;

    SearchTabSelectListener(SearchPresenter searchPresenter) {
        presenter = searchPresenter;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        presenter.loadTab(tabItem.getPosition(), "" + presenter.queryId);
        presenter.suggestionView.getSuggestionList().dismiss();
        KeyboardUtil.hideKeyboardForActivity((Activity) ((SearchTabHost) presenter.view).getContext());

        // Position 0, or a tab passing the text check, enables feedback. Any other tab disables it
        // and at once sends a hide message, so the window does not stay up from the previous tab.
        if (tabItem.getPosition() == 0 || tabItem.getText().equals("")) {
            presenter.feedbackEnabled = true;
        } else {
            presenter.feedbackEnabled = false;
            BizMessage bizMessage = new BizMessage("search_feedback_floatting_window_show_hide");
            bizMessage.params = new Bundle();
            bizMessage.params.putBoolean("bool", false);
            GenericFramework.getInstance().getEnvironment().sendNotification(bizMessage);
        }
        // The tab list and its entries may be null; either case skips the stat.
        ObservableArrayList<SearchResultTab> tabs = ((SearchTabModel) presenter.model).getTabs();
        if (tabs != null) {
            SearchResultTab tab = tabs.get(tabItem.getPosition());
            if (tab != null) {
                StatManager.getInstance().recordArgs("", tab.getStatKey());
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
        presenter.suggestionView.getSuggestionList().dismiss();
    }

}
