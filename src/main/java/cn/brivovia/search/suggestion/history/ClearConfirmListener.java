/*
 * Handles the clear-history dialog's result: the history is cleared through the presenter, then
 * the view's stored click listener, if one is set, is called with the clear control.
 */
package cn.brivovia.search.suggestion.history;

import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import elritia.wk.R;

final class ClearConfirmListener implements MessageBoxDialog.ResultListener {
    final HistoryView historyView;

    ClearConfirmListener(HistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public final void onResult(boolean confirm) {
        this.historyView.getPresenter().clearHistory();
        if (this.historyView.clearClickListener != null) {
            this.historyView.clearClickListener.onClick(this.historyView.findView(R.id.ctv_clear));
        }
    }

    @Override
    public final void onConfirm() {
    }
}
