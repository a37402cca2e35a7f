/*
 * Builds one full-screen playback from the activity's intent and wires its parts together. The
 * controller is created from the intent's video info, the stats read the play position back from
 * it through a PositionSource, and the stats become the controller's listener. onStart is static
 * and halts whichever inline players exist.
 */
package cn.brivovia.videoplayer.activity.session;

import android.app.Activity;

import cn.brivovia.videoplayer.VideoPagePlayer;
import cn.brivovia.videoplayer.VideoPlayerManager;
import cn.brivovia.videoplayer.activity.control.PlayerController;
import cn.brivovia.videoplayer.activity.stats.PlaybackStats;

/**
 * One full-screen playback: the controller of the player view and the stats it reports to.
 */
public class PlayerSession {

    public final PlayerController controller;
    public final PlaybackStats stats;

    public PlayerSession(Activity activity) {
        this.controller = new PlayerController(activity, VideoInfo2.fromIntent(activity.getIntent()));
        // The source asks the controller on every call, so the stats get the live position, not a
        // value fixed at construction.
        final PlayerController playerController = this.controller;
        this.stats = new PlaybackStats(activity, new PositionSource() {
            @Override
            public long getPlayPosition() {
                return playerController.getPosition();
            }
        });
        this.controller.listener = this.stats;
    }

    /**
     * The full-screen player comes to the front: the inline players stop.
     */
    public static void onStart() {
        // Either player may be null, and is then skipped.
        VideoPagePlayer pagePlayer = VideoPagePlayer.peekInstance();
        if (pagePlayer != null) {
            // The page player is paused, while the manager's player is stopped.
            pagePlayer.pausePlay("normal");
        }
        VideoPlayerManager manager = VideoPlayerManager.peekInstance();
        if (manager != null) {
            manager.stopPlay("normal");
        }
    }
}
