/*
 * Receives the outcome of a device-id request for NgdidManager. It records the final request state
 * and prefers an id already in storage over the new one. It then notifies the manager's pending
 * listener once and clears it.
 */
package cn.brivovia.library.ngdid;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * NGDID request callback
 *
 */
final class NgdidRequestCallback implements NgdidManager.NgdidResultListener {
    final NgdidManager manager;

    NgdidRequestCallback(NgdidManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(String ngdid) {
        // State is updated first, so once this runs a new request may start.
        manager.requestState = NgdidManager.RequestState.NGDID_REQUEST_STATE_FINISH;
        String oldNgdid = NgdidStorage.getInstance().getNgdid();
        // An id already in storage is kept; the new one is saved only when storage is empty.
        if (TextUtils.isEmpty(oldNgdid)) {
            StatLogger.log("requestNGDID, onRequestFinished save result=" + ngdid);
            NgdidStorage.getInstance().saveNgdid(ngdid);
        } else {
            StatLogger.log("requestNGDID, onRequestFinished use oldNGDID=" + oldNgdid);
            // use old ngdid
            ngdid = oldNgdid;
        }

        if (manager.listener != null) {
            manager.listener.onSuccess(ngdid);
            // Cleared after the call, so each registered listener is notified at most once.
            manager.listener = null;
        }
    }

    @Override
    public final void onError(int requestType, int errCode, String errDesc) {
        // ERROR lets the next requestNgdid start a fresh request.
        manager.requestState = NgdidManager.RequestState.NGDID_REQUEST_STATE_ERROR;
        if (manager.listener != null) {
            manager.listener.onError(requestType, errCode, errDesc);
            manager.listener = null;
        }
    }
}
