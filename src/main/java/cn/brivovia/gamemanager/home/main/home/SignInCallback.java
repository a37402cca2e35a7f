/*
 * Continues payGame after the login call. On success it tracks the sign-in stat and requests all
 * bought-user info for the game, handing itself to BindInfoListener. That listener reads this
 * object's game, callback, stat source and wrapper. A login failure reports an empty error.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.gamemanager.download.order.GetAllBoughtUserInfoRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class SignInCallback implements AccountCallback {
    final int gameId;
    final DownloadButtonClickHelper.PayCallback callback;
    final String statSource;
    final Game game;
    final DownLoadItemDataWrapper wrapper;

    SignInCallback(int gameId, DownloadButtonClickHelper.PayCallback payCallback, String statSource, Game game, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.gameId = gameId;
        this.callback = payCallback;
        this.statSource = statSource;
        this.game = game;
        this.wrapper = downLoadItemDataWrapper;
    }

    @Override
    public void onSuccess() {
        StatTracker.getInstance().track("signinsuccess", "ffxz", String.valueOf(this.gameId));
        NetworkRequestManager.getInstance().execute(new GetAllBoughtUserInfoRequest(this.gameId), new BindInfoListener(this));
    }

    @Override
    public void onFailure(String errorMsg) {
        this.callback.onError("");
    }

    /**
     * A cancelled login sends no callback, so the PayCallback hears nothing for this attempt.
     */
    @Override
    public void onCancel() {
    }
}
