/*
 * Presenter-backed container that coordinates the search suggestion sub-panels: input bar,
 * history, popular, autocomplete list and result panel, plus a divider line. Setting the history,
 * popular or autocomplete panel installs a listener that refers back to this panel. A visibility
 * change in one sub-panel can then hide others and recompute the divider. The panel's own
 * visibility changes go to one optional listener, and only when the value differs.
 */
package cn.brivovia.search.suggestion;

import android.view.View;

import cn.brivovia.search.mvp.base.PresenterView;
import cn.brivovia.search.result.SearchResultListener;
import cn.brivovia.search.searchbar.SearchView;
import cn.brivovia.search.suggestion.history.HistoryViewContract;
import cn.brivovia.search.suggestion.popular.PopularView;
import cn.brivovia.search.widget.PanelVisibilityListener;

import elritia.wk.R;

public final class SuggestionPanel extends PresenterView implements SuggestionView {
    SearchView inputPanel;
    HistoryViewContract historyPanel;
    PopularView popularPanel;
    /**
     * This is the autocomplete package's SuggestionView, a different type from the interface this
     * class implements.
     */
    cn.brivovia.search.suggestion.autocomplete.SuggestionView suggestionList;
    SearchResultListener resultPanel;
    PanelVisibilityListener visibilityListener;
    /**
     * May be null when the layout has no search_divide_line, and updateDividerVisibility checks
     * for that.
     */
    View dividerLine;

    /**
     * Called by SuggestionActionListener. It skips panels that are not set, then recomputes the
     * divider.
     */
    static void setHistoryAndPopularVisibility(SuggestionPanel panel, int visibility) {
        if (panel.historyPanel != null) {
            panel.historyPanel.setVisibility(visibility);
        }
        if (panel.popularPanel != null) {
            panel.popularPanel.setVisibility(visibility);
        }
        panel.updateDividerVisibility();
    }

    public SuggestionPanel(View view) {
        super(view);
        this.dividerLine = view.findViewById(R.id.search_divide_line);
    }

    @Override
    public final void setHistoryPanel(HistoryViewContract historyViewContract) {
        this.historyPanel = historyViewContract;
        // The listeners read suggestionList and resultPanel only when an event fires, so the
        // panels can be set in any order.
        historyViewContract.setVisibilityListener(new HistoryVisibilityListener(this));
    }

    @Override
    public final void setPopularPanel(PopularView popularView) {
        this.popularPanel = popularView;
        popularView.setVisibilityListener(new PopularVisibilityListener(this));
    }

    @Override
    public final void setSuggestionList(cn.brivovia.search.suggestion.autocomplete.SuggestionView autoCompleteView) {
        this.suggestionList = autoCompleteView;
        autoCompleteView.setVisibilityListener(new SuggestionActionListener(this));
    }

    @Override
    public final HistoryViewContract getHistory() {
        return this.historyPanel;
    }

    @Override
    public final cn.brivovia.search.suggestion.autocomplete.SuggestionView getSuggestionList() {
        return this.suggestionList;
    }

    @Override
    public final SearchResultListener getResultPanel() {
        return this.resultPanel;
    }

    @Override
    public final void setInputPanel(SearchView searchView) {
        this.inputPanel = searchView;
    }

    @Override
    public final SearchView getInputPanel() {
        return this.inputPanel;
    }

    @Override
    public final void setResultPanel(SearchResultListener searchResultListener) {
        this.resultPanel = searchResultListener;
    }

    // The divider is shown only when both the history and the popular panels are visible
    void updateDividerVisibility() {
        // 8 is View.GONE and 0 is View.VISIBLE. The check uses hasResults rather than visibility.
        // For example, if history has results and popular has none, i stays 8 and the divider is
        // hidden.
        int i = 8;
        if (this.dividerLine != null) {
            if (this.historyPanel == null || this.popularPanel == null) {
                this.dividerLine.setVisibility(View.GONE);
            } else {
                View view = this.dividerLine;
                if (this.historyPanel.hasResults() && this.popularPanel.hasResults()) {
                    i = 0;
                }
                view.setVisibility(i);
            }
        }
    }

    @Override
    public final boolean hasResults() {
        // isShown is true only if the content view and every ancestor are VISIBLE and attached to
        // a window.
        return getContentView().isShown();
    }

    @Override
    public final void setVisibility(int i) {
        // Setting the current value again does nothing, so the listener never hears about a change
        // that did not happen.
        if (getContentView().getVisibility() != i) {
            getContentView().setVisibility(i);
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(i);
            }
        }
    }

    @Override
    public final void setVisibilityListener(PanelVisibilityListener panelVisibilityListener) {
        this.visibilityListener = panelVisibilityListener;
    }
}
