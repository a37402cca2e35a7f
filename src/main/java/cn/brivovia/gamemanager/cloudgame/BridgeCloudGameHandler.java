/*
 * Handles the bridge call named startCloudGame by passing a positive gameId, as a string, and the
 * optional "from" value to the cloud game dispatcher.
 */
package cn.brivovia.gamemanager.cloudgame;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandlerBase;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandler;

import com.alibaba.fastjson.JSONObject;
import com.norrirel.cloudgamesdk.shell.ActionDispatcher;

@BridgeHandler.BridgeMethods(names = BridgeCloudGameHandler.ACTION_START_CLOUD_GAME)
public class BridgeCloudGameHandler extends BridgeHandlerBase {

    public static final String ACTION_START_CLOUD_GAME = "startCloudGame";

    @Override
    public Object handle(@NonNull BridgeHost context, String type, JSONObject params) {
        if (ACTION_START_CLOUD_GAME.equals(type) && params != null) {
            Integer gameId = params.getInteger("gameId");
            // Returns false for any other type, missing params, or a gameId that is absent, zero
            // or negative; for example, gameId 42 is passed on as "42" and the call returns true.
            if (gameId != null && gameId > 0) {
                ActionDispatcher.getInstance().startCloudGame(String.valueOf(gameId), params.getString("from"));
                return true;
            }
        }
        return false;
    }
}
