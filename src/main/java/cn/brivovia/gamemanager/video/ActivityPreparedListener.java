/*
 * When the player finishes preparing, copies its duration into the activity and controller,
 * restores the saved position, switches to PLAY and queues message 8 after 3500 ms. It also sends
 * the act_apollo_success event on each prepare. While bufferingFlag is false it uploads a
 * watch_video task.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class ActivityPreparedListener implements SmartMediaPlayer.OnPreparedListener {

    final VideoActivity activity;


    ActivityPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(SmartMediaPlayer mp) {
        // Callbacks for which releaseIfFinishing returns true are dropped before any state changes.
        if (activity.releaseIfFinishing(mp)) {
            return;
        }
        // totalDuration must be stored first because the seek bar maximum and total-time label
        // both read it.
        activity.totalDuration = mp.getDuration();
        activity.controllerView.setSeekBarMaxDuration(activity.totalDuration);

        // The timer is started only when none exists, so a second prepare does not start another.
        if (activity.progressTimer == null) {
            activity.startProgressTimer();
        }
        activity.controllerView.setTotalTime(activity.totalDuration);
        activity.controllerView.setCurrentTime(activity.currentPosition);
        // A non-zero currentPosition resumes playback there, and 0 starts from the beginning.
        mp.seekTo(activity.currentPosition);
        activity.setPlayState(PlayState.PLAY);
        activity.messageHandler.sendEmptyMessageDelayed(8, 3500);

        WaEvent event = WaEvent.create("act_apollo_success");
        event.addParam("success", "true");
        WaStatUtils.sendEvent("ctBase", event);

        // The flag limits the upload to the first successful prepare, and nothing here resets it.
        if (!activity.bufferingFlag) {
            FollowSyncHelper.uploadTaskAndSyncUserInfo("watch_video");
            activity.bufferingFlag = true;
        }
    }
}
