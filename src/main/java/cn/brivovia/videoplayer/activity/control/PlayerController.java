/*
 * Drives one MediaPlayerCore for the activity: setupPlayer configures the player from the
 * VideoInfo2, registers this object as its callback, click and back listener, seeks to a saved
 * start position and starts it. Player callbacks are translated into PlaybackListener calls, and
 * the activity is finished on back, on one fatal progress event, or by the listener. The activity
 * reads and writes the public player and flags, and restarting and resumed choose how onError
 * reacts.
 */
package cn.brivovia.videoplayer.activity.control;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.brivovia.videoplayer.activity.session.VideoInfo2;
import cn.brivovia.videoplayer.activity.stats.PlaybackListener;
import cn.brivovia.videoplayer.core.MediaPlayerCallback;
import cn.brivovia.videoplayer.core.MediaPlayerCore;

import elritia.wk.R;

public class PlayerController implements View.OnClickListener, MediaPlayerCallback {

    private String logTag = PlayerController.class.getSimpleName();

    /**
     * 上下文
     */
    public Context context;
    private VideoInfo2 videoInfo;
    public PlaybackListener listener;

    public MediaPlayerCore player;

    public boolean restarting = false;
    public boolean resumed = false;
    public boolean screenOn = true;

    public PlayerController(Context context, VideoInfo2 videoInfo) {
        this.context = context;
        this.videoInfo = videoInfo;
    }

    /**
     * Requires player to be non-null; it runs from the activity's onCreate and again from onError
     * when the player is rebuilt.
     */
    public void setupPlayer() {
        player.setOnlySystemPlayer(false);
        player.setupPlayer(1);
        player.setMediaPlayerCallback(this);
        player.setOnClickListener(this);

        player.setOnBackListener(this);

        player.setVPath(videoInfo.getVideoPath());
        player.setTitle(videoInfo.getTitle());
        player.setSubTitle(videoInfo.getSubTitle());

        player.setScreenType(1);

        int position = videoInfo.getStartPosition();

        int duration = videoInfo.getDuration();

        // Seeks only to a real resume point: 0, -1 and a position equal to the duration start from
        // the beginning, so a start of 30000 in 60000 seeks while 60000 in 60000 does not.
        if (position != 0 && position != duration && position != -1) {
            player.seekTo(position);
        }
        // Start is signalled after any seek, so playback begins at the resume point.
        player.notifyStart();

        if (listener != null) {
            listener.setVideoMode(player.getVolumeLevel());
        }
    }

    public final void exitPlayer() {

        // Back finishes the activity only when the system player is inactive, no player manager is
        // attached and listener and context are both set, and the listener hears a normal stop
        // first; otherwise nothing happens.
        if (player != null && !player.isSystemPlayerActive() && listener != null && context != null
                && !player.hasPlayerManager()) {
            listener.onPlayStop("normal");
            ((Activity) context).finish();
        }
    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onProgress(final int eventCode) {

        switch (eventCode) {
            // This event code is reported as an error stop and closes the activity.
            case 4353:

                if (listener != null) {
                    listener.onPlayStop("error");
                }

                if (context != null) {

                    ((Activity) context).finish();
                }
                break;
        }

    }

    @Override
    public final void onPlayStart() {

        if (listener != null) {

            // The player's start and pause callbacks are passed on as buffering start and end,
            // which PlaybackStats counts and times as stalls.
            listener.onBufferingStart();
        }

    }

    @Override
    public final void onPlayPause() {

        if (listener != null) {

            listener.onBufferingEnd();
        }
    }

    @Override
    public final void onPlayResume() {

    }

    @Override
    public final void onPlayRelease() {
        if (listener != null) {
            // Release is reported as completion with 0, which in PlaybackStats writes the report
            // and finishes the activity.
            listener.onPlayComplete(0L);
        }
    }

    @Override
    public final void onSeek(int step) {

    }

    @Override
    public final void onMuteChanged(boolean bOpen) {

    }

    @Override
    public final void onPlayComplete() {

    }

    @Override
    public final boolean isFullScreen() {

        return true;
    }

    public final int getPosition() {

        // Returns -1 when there is no player, the same value PlaybackStats.invalidPosition
        // returns.
        return player != null ? player.getCurrentPosition() : -1;
    }

    @Override
    public final void onReset() {
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    @Override
    public final boolean onError(int errorCode, int extra) {
        // An error right after a restart is always swallowed; the player is rebuilt only when its
        // volume level is 0 on Android 4.0 or later, and restarting is cleared either way.
        if (restarting) {
            // recreate the player after the activity was restarted
            if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && player.getVolumeLevel() == 0) {

                if (listener != null) {
                    listener.onPlayStop("normal");
                }
                player.release();
                player = null;
                player = new MediaPlayerCore(context);
                ((Activity) context).setContentView(player);
                setupPlayer();
                if (listener != null) {
                    listener.onPause();
                }
            }
            restarting = false;
            return true;
        } else if (!resumed) {
            if (listener != null) {
                listener.onPlayStop("normal");
            }
            return true;
        } else {

            return listener != null ? listener.onError(errorCode, extra) : true;
        }
    }

    @Override
    public final void onBuffering(int buffered) {

    }

    @Override
    public final void onStateUpdate(int msec, boolean resumed, boolean manual) {

        // The resumed argument here is the callback's own and leaves the field alone; only msec
        // and manual reach the listener's onSeek.
        new StringBuilder("onSeekTo mesc = ").append(msec).append(" status").append(resumed);
        if (listener != null) {
            listener.onSeek(msec, manual);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            exitPlayer();
        }
    }

}
