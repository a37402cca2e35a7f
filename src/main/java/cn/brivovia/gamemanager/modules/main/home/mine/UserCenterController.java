/*
 * Handles the open_one_game message. It reads gameId from the bundle, records an open time for
 * that game in GameOpenTimeStore, then broadcasts notify_open_one_game with the same id. Other
 * actions are ignored, and resultListener is never called.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

import android.os.Bundle;

import cn.brivovia.gamemanager.modules.main.home.mine.util.GameOpenTimeStore;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.bundle.BundleBuilder;

@RegisterMessages(value = "open_one_game")
public class UserCenterController extends BaseController {
    @Override
    public void onMessage(String action, Bundle bundle, IResultListener resultListener) {
        if ("open_one_game".equals(action)) {
            // Bundle.getInt gives 0 when gameId is missing.
            int gameId = bundle.getInt("gameId");
            GameOpenTimeStore.getInstance().recordOpenTime(gameId);
            sendNotification("notify_open_one_game", new BundleBuilder().putInt("gameId", gameId).create());
        }
    }
}
