/*
 * Reacts to changes in the popular panel's visibility. When the autocomplete list or the result
 * panel has results, it sets the history panel to GONE. In every case it then recomputes the
 * divider. The reported visibility value is not read.
 */
package cn.brivovia.search.suggestion;

import android.view.View;
import cn.brivovia.search.widget.PanelVisibilityListener;

final class PopularVisibilityListener implements PanelVisibilityListener {
    final SuggestionPanel panel;

    PopularVisibilityListener(SuggestionPanel suggestionPanel) {
        this.panel = suggestionPanel;
    }

    @Override
    public final void onVisibilityChanged(int i) {
        if ((this.panel.suggestionList != null && this.panel.suggestionList.hasResults()) || (this.panel.resultPanel != null && this.panel.resultPanel.hasResults())) {
            this.panel.historyPanel.setVisibility(View.GONE);
        }
        this.panel.updateDividerVisibility();
    }
}
