/*
 * Runs a search when a history keyword is tapped. It then records a word click and a search click,
 * both with the same trace id, keyword and "history" source.
 */
package cn.brivovia.search;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.search.widget.ItemClickCallback;

import java.util.Map;

final class SearchHistoryItemListener implements ItemClickCallback {
    final SearchSuggestionFragment fragment;

    SearchHistoryItemListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 历史搜索Tab点击搜索
     */
    @Override
    public final void onItemClick(View view, Object data, int position) {
        String historyKey = (String) data;
        // Starts the search with session id "history". An empty keyword makes notifyTabsEvent do
        // nothing, but the stats below are still recorded.
        fragment.notifyTabsEvent(historyKey, "history");

        // The trace id and keyword are read after the search has started, so both events report
        // the model's state at that moment.
        String traceId = fragment.searchModel.getTraceId();
        String keyword = fragment.searchModel.getKeyword();
        Map<String, String> params = SearchStatUtil.buildParams(traceId, keyword, "history");
        //历史词点击
        StatManager.getInstance().recordWithMap("btn_words", "ss_ls", null, String.valueOf(position), params);
        //搜索点击
        StatManager.getInstance().recordWithMap("btn_search", "ss_ls", keyword, null, params);
    }
}
