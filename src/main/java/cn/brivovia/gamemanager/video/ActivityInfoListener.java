/*
 * Handles info events from the player on behalf of a VideoActivity, moving the activity's shared
 * play state between LOADING, PLAY and PAUSE and recording a play-success statistic. Each event
 * first goes through the activity's releaseIfFinishing check. The switch then reads and writes
 * activity fields (playStateHolder, loadingPending, pendingState and videoView), so those must
 * exist before the player starts reporting.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class ActivityInfoListener implements SmartMediaPlayer.OnInfoListener {

    final VideoActivity activity;

    ActivityInfoListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(SmartMediaPlayer mp, int what, int extra) {
        // Events are ignored when releaseIfFinishing returns true for this player, and all are skipped
        // while the state is REPLAY.
        if (!activity.releaseIfFinishing(mp)) {
            if (!PlayState.REPLAY.equals(activity.playStateHolder.state)) {
                switch (what) {
                    case 701: // buffering started
                        // This check stops a repeat LOADING transition while already loading; the
                        // 901 branch has no such check and calls setPlayState with LOADING on
                        // every update.
                        if (activity.playStateHolder.state != PlayState.LOADING) {
                            activity.setPlayState(PlayState.LOADING);
                        }
                        break;

                    case 702: // buffering ended
                        // loadingPending is cleared before the statistic is recorded, so it is
                        // sent once until something sets the flag again.
                        if (activity.loadingPending) {
                            activity.loadingPending = false;
                            StatManager.getInstance().recordArgs("videoplaysuccess", "all_all");
                        }
                        // A pause requested during buffering is applied here instead of resuming,
                        // and pendingState is cleared only on this path.
                        if (activity.pendingState != null && activity.pendingState.equals(PlayState.PAUSE)) {
                            activity.pause();
                            activity.pendingState = null;
                        } else {
                            activity.setPlayState(PlayState.PLAY);
                        }
                        break;

                    case 901: // download speed update
                        // extra is passed to formatSpeed as the speed value and "/s" is appended
                        // to the result.
                        activity.playStateHolder.bufferPercent = activity.videoView.getBufferPercentage();
                        activity.playStateHolder.speedText = DensityUtil.formatSpeed(extra) + "/s";
                        activity.setPlayState(PlayState.LOADING);
                        break;
                }
            }
        }
        // True is returned for every event, including those skipped above.
        return true;
    }
}
