/*
 * Reacts to text changes and search submissions in the search bar. A change to empty text brings
 * back the suggestion view, and every change is broadcast as "base_biz_search_key_change". A
 * submission picks the session id, sends the stat events, adds the text to history and refreshes
 * the result panel.
 */
package cn.brivovia.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.search.model.pojo.SearchStatInfo;
import cn.brivovia.search.searchbar.SearchBarView;

import java.util.Map;

final class SearchInputActionListener implements SearchBarView.SearchTextListener {
    final SearchSuggestionFragment fragment;

    SearchInputActionListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 通知其它模块，搜索关键词变化
     */
    @Override
    public final void onTextChanged(CharSequence s) {
        // Clearing the input brings back the same suggestion state that interceptsBack restores:
        // content state, suggestions shown, results and autocomplete hidden.
        if (TextUtils.isEmpty(s)) {
            fragment.setViewState(NGStateView.ViewState.CONTENT);
            fragment.suggestionContainer.setVisibility(View.VISIBLE);
            fragment.resultPanel.setVisibility(View.GONE);
            fragment.autoCompletePanel.setVisibility(View.GONE);
        }
        // Sent on every change, empty text included, so other modules can follow the current
        // keyword.
        BizMessage newmsg = new BizMessage("base_biz_search_key_change");
        newmsg.data = new Bundle();
        newmsg.data.putString("bundle_data", s.toString());
        GenericFramework.getInstance().getNavigator().send(newmsg);
    }

    @Override
    public final void onInputReady(EditText editText) {
        fragment.autoCompletePanel.hideList();
        fragment.suggestionContainer.setVisibility(View.GONE);

        // An empty keyword with a recommended ad keyword available means the user submitted the
        // hint. The hint becomes the search text, the session is marked "ad" and an ad click is
        // reported with the ad word and both ad ids.
        if (TextUtils.isEmpty(fragment.searchModel.getKeyword()) && fragment.searchModel.getRecommendKeyword() != null) {
            fragment.searchModel.setSessionId("ad");
            fragment.searchBar.setText(fragment.searchModel.getHint());
            StatHelper.sendWithAds(null, "ad_click", "ss_mrgjc", fragment.searchModel.getRecommendKeyword().adWord, "", String.valueOf(fragment.searchModel.getRecommendKeyword().admId), String.valueOf
                    (fragment.searchModel.getRecommendKeyword().adpId));
        } else {
            // The session id is set before the refresh at the end of this method.
            fragment.searchModel.setSessionId("normal");
        }

        // An extra "btn_search" event on page "ss_yxss" is recorded only when the current tab
        // alias is "game".
        if ("game".equals(fragment.searchModel.getTabAlias())) {
            SearchStatInfo model = fragment.searchModel.getSearchState();
            Map<String, String> params = SearchStatUtil.buildPojoParams(model);
            StatManager.getInstance().recordWithMap("btn_search", "ss_yxss", model.scene,null, params);
        }

        // For a fragment opened with from = "home", the event goes to page key "ss_home"; with no
        // "from" extra, nothing is sent here.
        if (!TextUtils.isEmpty(fragment.from)) {
            SearchStatInfo model = fragment.searchModel.getSearchState();
            String key = "ss_" + fragment.from;
            Map<String, String> params = SearchStatUtil.buildPojoParams(model);
            StatManager.getInstance().recordWithMap("btn_search", key, model.scene,null, params);
        }

        // The submitted text is added to history before the result panel refreshes.
        fragment.historyPanel.addKeyword(editText.getText().toString());
        fragment.resultPanel.onRefresh();
    }
}
