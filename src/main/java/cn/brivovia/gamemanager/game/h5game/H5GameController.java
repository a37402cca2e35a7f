package cn.brivovia.gamemanager.game.h5game;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.basic.RegisterNotifications;

/**
 * Keeps the collection of played H5 games (see H5GameHelper): an opened H5 game, sent as a
 * message or as a notification with the bundle of H5GameHelper.buildGameBundle, is saved; a removed
 * one (its "game_id") is dropped.
 */
@RegisterMessages(messages = {"msg_open_h5_game", "msg_remove_h5_game"})
@RegisterNotifications(notifications = {"msg_open_h5_game", "msg_remove_h5_game"})
public class H5GameController extends BaseController {

    @Override
    public void handleMessage(String message, Bundle bundle, IResultListener listener) {
        handle(message, bundle);
    }

    @Override
    public void onNotify(Notification notification) {
        handle(notification.name, notification.bundle);
    }

    private static void handle(String name, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if ("msg_open_h5_game".equals(name)) {
            H5GameHelper.saveH5GameInfo(bundle.getInt("game_id"), bundle.getString("game_name"),
                    bundle.getString("iconUrl"), bundle.getString("serverUrl"), bundle.getBoolean("isOldH5"));
        } else if ("msg_remove_h5_game".equals(name)) {
            H5GameHelper.removeH5GameInfo(bundle.getInt("game_id"));
        }
    }
}
