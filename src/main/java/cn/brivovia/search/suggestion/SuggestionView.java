/*
 * Contract for the suggestion panel. It offers getters and setters that join the input bar,
 * history, popular, autocomplete list and result panel into one SearchPanel.
 * setSuggestionVisibility is a default method that forwards to setVisibility, so any listener
 * behaviour comes from the implementation. In SuggestionPanel, that means notifying only when the
 * value changes.
 */
package cn.brivovia.search.suggestion;

import cn.brivovia.search.result.SearchResultListener;
import cn.brivovia.search.searchbar.SearchView;
import cn.brivovia.search.suggestion.history.HistoryViewContract;
import cn.brivovia.search.suggestion.popular.PopularView;
import cn.brivovia.search.widget.SearchPanel;

public interface SuggestionView extends SearchPanel {
    HistoryViewContract getHistory();

    void setInputPanel(SearchView searchView);

    void setHistoryPanel(HistoryViewContract historyViewContract);

    /**
     * The parameter is the autocomplete package's SuggestionView, not this interface, although the
     * two share a simple name.
     */
    void setSuggestionList(cn.brivovia.search.suggestion.autocomplete.SuggestionView autoCompleteView);

    void setPopularPanel(PopularView popularView);

    void setResultPanel(SearchResultListener searchResultListener);

    cn.brivovia.search.suggestion.autocomplete.SuggestionView getSuggestionList();

    SearchResultListener getResultPanel();

    SearchView getInputPanel();

    default void setSuggestionVisibility(int visibility) {
        setVisibility(visibility);
    }
}
