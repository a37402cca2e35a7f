/*
 * Handles the answer of the coin config request. It opens the gotoUrl of the first enabled type-5
 * entry that has a non-empty url, then reports to the optional listener. Both the success path and
 * the error path end in one sendResult call, so the listener hears back once per answer.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.navigation.UrlNavigator;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCoinCWInfo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Opens the coin task page named by the enabled type-5 config item and tells the caller whether
 * a page was opened ("result").
 */
final class CoinTaskPageRequestCallback implements RequestManager.RequestListener2 {
    final UserCenterController controller;
    final IResultListener listener;

    CoinTaskPageRequestCallback(UserCenterController userCenterController, IResultListener listener) {
        this.controller = userCenterController;
        this.listener = listener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        String url = null;
        // A null bundle or a missing list counts as no match, which reports false.
        ArrayList<UserCoinCWInfo> list = resultData != null ? resultData.<UserCoinCWInfo>getParcelableArrayList("list") : null;
        if (list != null) {
            for (UserCoinCWInfo info : list) {
                if (info.type == 5 && info.enabled && !TextUtils.isEmpty(info.gotoUrl)) {
                    url = info.gotoUrl;
                    // Only the first match is used; later type-5 entries are ignored.
                    break;
                }
            }
        }
        if (url != null) {
            UrlNavigator.jump(url, "usercenter");
        }
        sendResult(url != null);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int bizCode, String message) {
        sendResult(false);
    }

    private void sendResult(boolean opened) {
        // With no listener nothing is reported, though a page that was found has already been
        // opened.
        if (this.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", opened);
            this.listener.onResult(bundle);
        }
    }
}
