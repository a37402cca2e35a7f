/*
 * Login callback for subscribing: after a successful login it forces a subscription by sending
 * "subscribe_game_force" to the page with the game and built stat info, then records the same
 * booking click event; cancel and failure are ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.Map;

final class LoginSubscribeCallback implements AccountCallback {

    final GameDetailPullUpBusiness detailPage;

    LoginSubscribeCallback(GameDetailPullUpBusiness detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public final void onSuccess() {
        // Only a resumed page gets the message, so a login that finishes after the user has left
        // the page books nothing.
        if (detailPage.page.isResumed()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("game_info", detailPage.gameDetail.game);
            bundle.putParcelable("statInfo", detailPage.buildStatInfo());
            detailPage.page.sendMessage("subscribe_game_force", bundle);
            Map<String, String> anMap = null;
            if (detailPage.statInfo != null) {
                anMap = detailPage.statInfo.anMap;
            }
            StatManager.getInstance().recordWithMap("btn_bookonlinegame", "ymlq", String.valueOf(detailPage.gameDetail.game.getGameId()), "", anMap);
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(String message) {
    }
}
