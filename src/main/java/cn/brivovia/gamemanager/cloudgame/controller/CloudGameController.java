package cn.brivovia.gamemanager.cloudgame.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.tryplay.TryPlayController;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.basic.RegisterNotifications;

/**
 * 云游戏：the registry's controller for cloud play. It handles the try-play start ("start_try_play",
 * played on the cloud-game player by TryPlayActivity) and the cloud-game start that the test page
 * sends as a notification with the game id, which loads the game's trial info and starts it.
 */
@RegisterMessages({"start_try_play"})
@RegisterNotifications({"notification_start_cloud_game"})
public class CloudGameController extends TryPlayController {

    @Override
    public void onNotify(Notification notification) {
        Bundle bundle = notification.bundle;
        String gameId = bundle != null ? bundle.getString("gameId") : null;
        if ("notification_start_cloud_game".equals(notification.name) && !TextUtils.isEmpty(gameId)) {
            loadTrialGame(gameId, 0);
        }
    }
}
