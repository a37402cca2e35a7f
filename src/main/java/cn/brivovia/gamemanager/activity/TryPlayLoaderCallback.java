/*
 * Reacts to loading the play SDK. On success it starts play and reports a prepare-success event
 * that carries the token. On failure it exits the activity with an error message and reports the
 * SDK's error code and message.
 */
package cn.brivovia.gamemanager.activity;

import com.ishunwan.player.playinterface.SWPlayLoader;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.library.stat.log.StatLogger;

final class TryPlayLoaderCallback implements SWPlayLoader.LoaderCallback {
    final TryPlayActivity activity;

    TryPlayLoaderCallback(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadSuccess() {
        StatLogger.log("TryPlay### load sdk success");
        activity.startPlay();
        TryPlayStat.reportEvent(activity.taskId, "try_play_prepare_success", activity.gameItem.getGameIdStr(), "", activity.token);
    }

    @Override
    public final void onLoadError(int code, String msg) {
        StatLogger.log("TryPlay### load sdk fail");
        activity.exitByError("试玩加载失败");
        // The SDK's int error code is sent as text, alongside its message.
        TryPlayStat.reportEventWithExtra(activity.taskId, "try_play_prepare_fail", activity.gameItem.getGameIdStr(), String.valueOf(code), msg, "NG101");
    }
}
