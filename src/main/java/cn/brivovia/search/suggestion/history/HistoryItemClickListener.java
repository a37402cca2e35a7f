/*
 * Forwards a tap on one history tag to the view's item click callback, passing the tag's keyword
 * and its position; taps are dropped while no callback is set.
 */
package cn.brivovia.search.suggestion.history;

import android.view.View;

final class HistoryItemClickListener implements View.OnClickListener {
    final HistoryView.HistoryAdapter holder;

    final String keyword;

    final int position;

    HistoryItemClickListener(HistoryView.HistoryAdapter holder, String verticalKeyword, int position) {
        this.holder = holder;
        this.keyword = verticalKeyword;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.historyView.itemClickCallback != null) {
            this.holder.historyView.itemClickCallback.onItemClick(v, keyword, position);
        }
    }
}
