/*
 * Ties the autocomplete list's visibility to the rest of the suggestion panel. When the list
 * becomes VISIBLE (0), the panel is shown and history, popular and any result panel are hidden.
 * Any other value brings history and popular back and leaves the result panel as it is.
 */
package cn.brivovia.search.suggestion;

import android.view.View;
import cn.brivovia.search.widget.PanelVisibilityListener;

final class SuggestionActionListener implements PanelVisibilityListener {
    final SuggestionPanel panel;

    SuggestionActionListener(SuggestionPanel suggestionPanel) {
        this.panel = suggestionPanel;
    }

    @Override
    public final void onVisibilityChanged(int i) {
        if (i == 0) {
            // The panel's setVisibility notifies its own listener only when the value actually
            // changes.
            this.panel.setVisibility(View.VISIBLE);
            SuggestionPanel.setHistoryAndPopularVisibility(this.panel, View.GONE);
            if (this.panel.resultPanel != null) {
                this.panel.resultPanel.setVisibility(View.GONE);
            }
        } else {
            SuggestionPanel.setHistoryAndPopularVisibility(this.panel, View.VISIBLE);
        }
    }
}
