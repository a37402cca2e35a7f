/*
 * Receives the server's reserved-game list for GameReserveManager and writes its shared state
 * directly. It clears the requesting flag, marks the set loaded on success, and merges in the
 * returned ids. For a login load it empties the set first and then broadcasts the reservation
 * status change so views can refresh.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

final class UpdateReserveInfoListener implements RequestManager.RequestListener {
    final boolean fromLogin;
    final GameReserveManager reserveManager;

    UpdateReserveInfoListener(GameReserveManager reserveManager, boolean fromLogin) {
        this.reserveManager = reserveManager;
        this.fromLogin = fromLogin;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A false result takes the failure path, which clears requesting but leaves loaded as it
        // was.
        boolean z = bundle.getBoolean("result");
        // Cleared before anything else, so a later updateGameReserveInfo call can start a new
        // request.
        this.reserveManager.requesting = false;
        if (z) {
            StatLogger.log("GameReserve### updateGameReserveInfo success");
            this.reserveManager.loaded = true;
            ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList("gameIds");
            if (this.fromLogin) {
                // Only a login load clears the set, dropping ids from an earlier account; other
                // loads only add, so ids removed on the server stay.
                this.reserveManager.reservedGameIds.clear();
            }
            // A null or empty gameIds list adds nothing, so a login load without a list leaves the
            // set empty.
            this.reserveManager.addReservedGameIds(integerArrayList);
            if (this.fromLogin) {
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_game_reserve_status_change_when_login"));
            }
            return;
        }
        StatLogger.log("GameReserve### updateGameReserveInfo fail");
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorCode, String message) {
        // Resetting loaded makes the next getReservedGameIds call start another request.
        this.reserveManager.loaded = false;
        this.reserveManager.requesting = false;
        StatLogger.log("GameReserve### updateGameReserveInfo fail");
    }
}
