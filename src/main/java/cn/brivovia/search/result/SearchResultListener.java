/*
 * Contract for a result panel: it is first bound to its host fragment, content view and suggestion
 * view, then asked to search or refresh.
 */
package cn.brivovia.search.result;

import android.view.View;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.search.suggestion.SuggestionView;
import cn.brivovia.search.widget.ResultPanel;

public interface SearchResultListener extends ResultPanel {

    void bindFragment(BaseFragmentWrapper baseFragmentWrapper, View contentView, SuggestionView suggestionView);

    void search(String keyword);

    void onRefresh();

}
