/*
 * Maps a page's result bundle onto a FailureCallback. 1 calls onStart, 0 calls onError with code
 * -9999 and an empty message, and -1 or a missing result calls onFinish.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.api.FailureCallback;
import cn.brivovia.accountsdk.app.api.SessionData;
import cn.brivovia.accountsdk.app.uikit.fragment.ResultDispatcher;

final class PageResultCallback extends ResultDispatcher.ResultCallback {
    final FailureCallback listener;

    final SessionData request;

    PageResultCallback(FailureCallback listener, SessionData request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onResult(Bundle result) {
        // Nothing is reported when either the listener or the bundle is null, and any other result
        // value is ignored.
        if (listener == null) {
            return;
        }
        if (result == null) {
            return;
        }
        int rst = result.getInt("result", -1);
        switch (rst) {
            case 1:
                listener.onStart();
                break;
            case 0:
                listener.onError(-9999, "");
                break;
            case -1:
                listener.onFinish();
                break;
        }
    }
}
