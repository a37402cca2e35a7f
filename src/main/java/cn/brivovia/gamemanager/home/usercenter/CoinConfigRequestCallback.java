/*
 * Turns the coin config reply into a notification. Success passes the parsed URL, which may be
 * null, and an error passes null. Either way showCoinNotification runs, so a failed request still
 * posts the notification, pointed at the default page.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class CoinConfigRequestCallback implements RequestManager.RequestListener {
    final CoinConfigRequestTask task;

    CoinConfigRequestCallback(CoinConfigRequestTask coinConfigRequestTask) {
        this.task = coinConfigRequestTask;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        String coinCenterUrl = bundle.getString("key_coin_center_url");
        CoinNotificationController.showCoinNotification(this.task.controller, coinCenterUrl);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        CoinNotificationController.showCoinNotification(this.task.controller, null);
    }
}
