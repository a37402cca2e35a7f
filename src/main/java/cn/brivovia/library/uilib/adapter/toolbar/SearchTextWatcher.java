/*
 * Keeps the search toolbar's stored text in step with its input field, shows or hides the clear
 * button, and debounces change notifications through the toolbar's handler.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchToolBar searchToolBar;

    SearchTextWatcher(SearchToolBar searchToolBar) {
        this.searchToolBar = searchToolBar;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.searchToolBar.searchText = s.toString();
        // The clear button is hidden for empty text and shown otherwise.
        this.searchToolBar.clearButton.setVisibility(TextUtils.isEmpty(this.searchToolBar.searchText) ? View.GONE : View.VISIBLE);
        // Removing any pending message before posting a new one means only the last edit within
        // 500 ms produces a message; two characters typed 200 ms apart yield one message, 500 ms
        // after the second.
        this.searchToolBar.handler.removeMessages(1947);
        this.searchToolBar.handler.sendEmptyMessageDelayed(1947, 500L);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
