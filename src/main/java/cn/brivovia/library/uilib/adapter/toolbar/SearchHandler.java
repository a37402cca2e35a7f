/*
 * Handles messages posted to the search toolbar's handler; for the message code that the text
 * watcher posts once typing pauses, it checks for a listener and takes no further action.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {
    SearchHandler(SearchToolBar searchToolBar) {
        this.searchToolBar = searchToolBar;
    }

    final SearchToolBar searchToolBar;

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1947) {
            if (this.searchToolBar.listener != null) {
                // the delayed search message triggers no further action
            }
        }
    }
}
