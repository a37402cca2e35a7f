/*
 * Handles the reply to CreateGameOrderRequest. On error it reports the message and shows a network
 * toast. On success it tracks the order stat and keeps the order id. It then builds a JSON
 * attach-info string of game, account and device fields and hands the order to
 * DownloadButtonClickHelper.sendPayRequest. The PayResultHandler it passes along reads this
 * listener's stat source, game and callback.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DeviceInfoUtil;
import cn.brivovia.library.util.StringUtils2;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

final class CreateOrderListener implements RequestManager.RequestListener2 {
    final String statSource;
    final Game game;
    final DownloadButtonClickHelper.PayCallback callback;
    final DownLoadItemDataWrapper wrapper;
    /** The id of the order this listener created, for the pay result stat. */
    String orderId;

    CreateOrderListener(String str, Game game, DownloadButtonClickHelper.PayCallback payCallback, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.statSource = str;
        this.game = game;
        this.callback = payCallback;
        this.wrapper = downLoadItemDataWrapper;
    }

    @Override
    public void onRequestError(Request param, Bundle bundle, int errcode, int subErrCode, String msg2) {
        // The callback may be null on this path. The toast is shown either way.
        if (this.callback != null) {
            this.callback.onError(msg2);
        }
        DensityUtil.showToast(R.string.txt_net_work_fail_3);
    }

    @Override
    public void onRequestFinished(Request r, Bundle bundle) {
        StatTracker.getInstance().track("createordersuccess", this.statSource, this.game.getGameIdStr());
        // Defaults to an empty string when the key is missing, and an empty string then counts as
        // blank.
        String orderId = bundle.getString("orderId", "");
        this.orderId = orderId;
        // A blank id stops before any pay request. The callback gets the literal text "orderId ==
        // null".
        if (StringUtils2.isBlank(orderId)) {
            this.callback.onError("orderId == null");
            DensityUtil.showToast(R.string.txt_net_work_fail_3);
            return;
        }
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        // Stays null if any put throws, and the pay request is then still sent with a null attach
        // info.
        String attachInfo = null;
        JSONObject json = new JSONObject();
        try {
            json.put("gid", this.game.getGameIdStr());
            json.put("type", "1");
            json.put("utdid", AppUtil.getUtdid(context));
            json.put("ucid", AccountManagerProvider.getInstance().getUcid());
            json.put("imei", DeviceInfoUtil.getImei(context));
            json.put("mac", DeviceInfoUtil.getMacAddress());
            json.put("ch", AppUtil.getChannelId(context));
            json.put("model", Build.MODEL);
            json.put("from", "9APP");
            json.put("ver", AppUtil.getVersionName(context));
            attachInfo = json.toString();
        } catch (JSONException e) {
            // the order is paid without attach info
        }
        // The second argument depends on whether the client service host is in test mode. The
        // game's original price is the pay amount, and buyPreferential is true whenever the game
        // has a non-null sale.
        DownloadButtonClickHelper.sendPayRequest(orderId, NGHost.CLIENT_SERVICE.isTest() ? "1112" : "900306", this.game.getGameName(), "2",
                this.game.getGameIdStr(), this.game.getOriginalPrice(), attachInfo, "", this.game.getSale() != null, new PayResultHandler(this));
    }
}
