/*
 * Bridges a network result callback to BookActiveNotifier.ActiveListener, forwarding the parsed
 * ActiveInfo on success and null on failure, so listeners must handle null.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

/**
 * 活动请求的回调
 */
public final class BookActiveRequestListener implements BaseNetRequest.ResultCallback {
    final BookActiveNotifier notifier;
    final BookActiveNotifier.ActiveListener listener;

    public BookActiveRequestListener(BookActiveNotifier notifier, BookActiveNotifier.ActiveListener listener) {
        this.notifier = notifier;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Request request, Parcelable parcelable) {
        // The parcelable must be an ActiveInfo, or the cast throws ClassCastException.
        ActiveInfo activeInfo = (ActiveInfo) parcelable;
        listener.onActiveReceived(activeInfo);
    }

    @Override
    public final void onFailure(Request request, long id, int stateCode, String msg) {
        // The state code and message are dropped; null alone tells the listener the request
        // failed.
        listener.onActiveReceived(null);
    }
}
