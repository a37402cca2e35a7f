/*
 * Reacts to changes in the history panel's visibility. If the autocomplete list or the result
 * panel has results, it forces the history panel back to GONE. It then recomputes the divider. The
 * new visibility value itself is not used.
 */
package cn.brivovia.search.suggestion;

import android.view.View;
import cn.brivovia.search.widget.PanelVisibilityListener;

final class HistoryVisibilityListener implements PanelVisibilityListener {
    final SuggestionPanel panel;

    HistoryVisibilityListener(SuggestionPanel suggestionPanel) {
        this.panel = suggestionPanel;
    }

    @Override
    public final void onVisibilityChanged(int i) {
        if ((this.panel.suggestionList != null && this.panel.suggestionList.hasResults()) || (this.panel.resultPanel != null && this.panel.resultPanel.hasResults())) {
            // This keeps history hidden while results or suggestions are on screen.
            this.panel.historyPanel.setVisibility(View.GONE);
        }
        this.panel.updateDividerVisibility();
    }
}
