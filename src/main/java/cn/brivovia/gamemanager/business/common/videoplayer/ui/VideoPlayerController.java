/*
 * Binds a player screen to its Activity: it creates a MediaPlayerCore view as the Activity's
 * content, starts the video described by a VideoInfoProvider, and maps lifecycle, phone-call,
 * headset and screen broadcasts onto pausing, stopping or finishing. As the core's PlayerCallback
 * it relays core events to a PlaybackListener. On player errors it decides whether to rebuild the
 * core, stop quietly or let the listener handle the error. The context must be an Activity, and
 * setCallback should run before onCreate so the restart and source-type reports reach the
 * listener.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.gamemanager.business.common.videoplayer.core.playback.PlaybackListener;
import cn.brivovia.gamemanager.business.common.videoplayer.core.controller.VideoInfoProvider;
import cn.brivovia.library.stat.log.NgLog;

public class VideoPlayerController implements View.OnClickListener, PlayerCallback {

    private String tag;
    private Context context;
    private MediaPlayerCore playerCore;
    private VideoInfoProvider source;
    private PlaybackListener callback;
    /**
     * Set by onRestart and cleared by the next error event, which then takes the rebuild path
     * instead of reporting the error.
     */
    private boolean restartFlag;
    /**
     * True between onResume and onPause; an error while not resumed is reported as a normal stop.
     */
    private boolean resumed;
    /**
     * Follows screen broadcasts so that plugging in a headset finishes playback only while the
     * screen is on.
     */
    private boolean screenOn;

    public VideoPlayerController(Context context, VideoInfoProvider source) {
        this.tag = VideoPlayerController.class.getSimpleName();
        this.restartFlag = false;
        this.resumed = false;
        this.screenOn = true;

        this.context = context;
        this.source = source;
    }

    public void setCallback(PlaybackListener callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle bundle) {
        NgLog.i(tag + " onCreate");
        // The cast requires an Activity context; the core view becomes the whole content of the
        // screen.
        playerCore = new MediaPlayerCore(context);
        ((Activity) context).setContentView(playerCore);
        this.createPlayer();
        if (callback != null) {
            callback.onRestartPlay();
        }

    }

    /**
     * Allows non-system engines, attaches this object as the core's callback, click and back
     * listener, loads the source URL and title, seeks to the saved position and requests playback.
     */
    private void createPlayer() {
        NgLog.i(tag + " onCreateMediaPlayer->");
        playerCore.setOnlySystemPlayer(false);
        playerCore.createPlayerWithScreenType(1);
        playerCore.setMediaPlayerCallback(this);
        playerCore.setOnClickListener(this);
        playerCore.setOnBackListener(this);
        playerCore.setVPath(source.getUrl());
        playerCore.setTitle(source.getTitle());
        playerCore.setScreenType(1);

        int startPos = source.getPosition();
        int duration = source.getDuration();
        // No seek is issued for 0, -1 or a position equal to the duration. For example a saved
        // 30000 with duration 120000 seeks to 30000, while 120000 with the same duration does not
        // seek.
        if (startPos != 0 && startPos != duration && -1 != startPos) {
            playerCore.seekToPosition(startPos);
        }
        playerCore.requestStart();
        if (callback != null) {
            callback.setSourceType(playerCore.getPlayerType());
        }
    }

    public void onBackPressed() {
        // Back is acted on only while the on-screen controller is hidden; when danmaku is
        // supported the press does nothing here.
        if (playerCore != null && !playerCore.isControllerShowing()) {

            if (callback != null && context != null)// 全屏返回键
            {
                if (!playerCore.isDanmakuSupported()) {
                    callback.onStop("normal");
                    ((Activity) context).finish();
                }
            }
        }
    }

    public void onResume() {
        NgLog.i(tag + " onResume->");
        resumed = true;
        if (playerCore != null) {
            playerCore.handleResume();
        }
    }

    public void onRestart() {
        NgLog.i(tag + " onRestart->");
        restartFlag = true;
    }

    public void onPause() {
        NgLog.i(tag + " onPause->");
        resumed = false;
        if (playerCore != null) {
            playerCore.pausePlayback();
        }
    }

    public void onStop2() {
        NgLog.i(tag + " onStop->");
        if (playerCore != null) {
            if (callback != null) {
                // The position is read and saved to the listener before the core is stopped.
                callback.setLastPosition(getCurrentPosition());
            }

            playerCore.handleStop();
        }
    }

    public void onDestroy() {
        if (playerCore != null) {
            playerCore.handleDestroy();
        }
    }

    /**
     * Monitoring the phone state.
     *
     * @param state phone state
     */
    public void onPhoneStateChanged(int state, String incomingPhone) {
        NgLog.i(tag + " onPhoneStateChanged->");
        switch (state) {
            // Ringing and off-hook both pause a playing video; idle is ignored, so playback is not
            // resumed after a call.
            case TelephonyManager.CALL_STATE_RINGING:
                if (playerCore != null && playerCore.isPlayingVideo()) {
                    playerCore.pausePlayback();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (playerCore != null && playerCore.isPlayingVideo()) {
                    playerCore.pausePlayback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handling broadcast.
     */
    public void onBroadcastReceived(Context context, Intent intent) {
        NgLog.i(tag + " onBroadcastReceive->");
        // Any intent with a state extra is treated as a headset change: 0 pauses if playing, 1
        // finishes playback only while video renders and the screen is on, and other values,
        // including the -1 default, do nothing.
        if (intent != null && intent.hasExtra("state")) {
            // 检测拔插耳机
            int state = intent.getIntExtra("state", -1);
            if (state == 0) {// 拔出耳机
                if (playerCore != null && playerCore.isPlayingVideo()) {
                    playerCore.pausePlayback();
                }
            } else if (playerCore != null && state == 1) {// 插入耳机
                if (playerCore.isVideoRendering() && screenOn) {
                    playerCore.requestFinish();
                }
            }
        }

        // Checked separately from the headset block, so one intent can go through both; screen-off
        // also pauses a playing video.
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOn = false;
            if (playerCore != null && playerCore.isPlayingVideo()) {
                playerCore.pausePlayback();
            }
        } else if (intent != null && Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOn = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks on other views do nothing.
        if (view.getId() == AppResources.IdRes.back_btn) {
            NgLog.i(tag + " onClick back_btn->");
            onBackPressed();
        }
    }

    public long getDuration() {
        // Returns -1 when no core exists yet; getCurrentPosition does the same.
        long file_total_time = -1;
        if (playerCore != null) {
            file_total_time = playerCore.getDuration();
        }

        return file_total_time;
    }

    public int getCurrentPosition() {
        int currentPos = -1;
        if (playerCore != null) {
            currentPos = playerCore.getCurrentPosition();
        }

        return currentPos;
    }

    public void setTitle(String title) {
        if (playerCore != null) {
            playerCore.setTitle(title);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (null != playerCore) {
            playerCore.handleConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onViewChanged(View view) {
    }

    @Override
    public void onVideoPrepared(VideoPlayer player) {
    }

    @Override
    public void onProgressUpdate(int curTime, int totalTime) {
        // code 4353 ends playback with an error
        if (curTime == 4353) {
            this.finishWithError("error");
        }
    }

    /**
     * Reports the reason to the listener, then finishes the Activity.
     */
    private void finishWithError(String str) {
        if (callback != null) {
            callback.onStop(str);
        }

        if (context != null) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onVolumeChanged(int value) {
    }

    public void onRetry() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    /**
     * The core's network change reaches the listener as buffering start; onVideoReset reports
     * buffering end.
     */
    @Override
    public void onNetworkChanged() {
        if (callback != null) {
            callback.onBufferingStart();
        }
    }

    @Override
    public boolean isMuted() {
        return true;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Destroys the current core before building a new one, then repeats createPlayer with the
     * source's URL; unlike onCreate it sends no onRestartPlay.
     */
    public void recreatePlayer(String vpath, int screenType) {
        if (playerCore != null) {
            playerCore.handleDestroy();
        }
        playerCore = null;

        playerCore = new MediaPlayerCore(context);
        ((Activity) context).setContentView(playerCore);
        this.createPlayer();
    }

    @Override
    public void onScreenModeChanged(int screen_mode, int orientation) {
    }

    public void onPlayerReady() {
    }

    @Override
    public void onVideoReset() {
        if (callback != null) {
            callback.onBufferingEnd();
        }
    }

    @Override
    public void onPlayerStateChanged(int mesc, boolean fromUser, boolean auto) {
        NgLog.i(tag + " onSeekTo mesc = " + mesc + " status" + fromUser);
        // Relayed to the listener as a seek with the same position and flags.
        if (callback != null)
            callback.onSeek(mesc, fromUser, auto);
    }

    @Override
    public void onStart() {
        NgLog.i(tag + " onPlayerPlay");
        // Core start is reported as onVisible; the core's stop event below becomes onHidden.
        if (callback != null)
            callback.onVisible();
    }

    @Override
    public void onStop() {
        NgLog.i(tag + " onVideoPause");
        if (callback != null)
            callback.onHidden();
    }

    @Override
    public void onVideoStarted(VideoPlayer player) {
        NgLog.i(tag + " onCompletion");

        // Reported to the listener as onComplete with 0.
        if (callback != null)
            callback.onComplete(0L);
    }

    @Override
    public void onVideoCompleted(VideoPlayer player) {
        NgLog.i(tag + " onPrepared");
        // Reported to the listener as onPrepared.
        if (callback != null)
            callback.onPrepared();
    }

    /**
     * After onRestart, the core is rebuilt only on Android 4.0 or later when it runs the system
     * engine, with a normal stop reported before and onPlay after, and the flag is cleared either
     * way. Otherwise an error while paused becomes a normal stop, and while resumed the listener
     * decides. The result is true except when the listener's onError returns false.
     */
    @Override
    public boolean onVideoEvent(VideoPlayer player, int whatError, int extra) {
        NgLog.i(tag + " onError");
        boolean result = true;
        if (restartFlag) {
            if (playerCore != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && playerCore.getPlayerType() == PlayerManager.PLAYER_TYPE_SYSTEM) {
                if (callback != null) {
                    callback.onStop("normal");
                }
                // The old core is destroyed before a new view replaces it as content.
                playerCore.handleDestroy();
                playerCore = null;
                playerCore = new MediaPlayerCore(context);
                ((Activity) context).setContentView(playerCore);
                this.createPlayer();
                if (callback != null) {
                    callback.onPlay();
                }
            }
            restartFlag = false;
            result = true;
        } else {
            if (!resumed) {
                result = true;
                if (callback != null) {
                    callback.onStop("normal");
                }
            } else {
                if (callback != null) {
                    result = callback.onError(whatError, extra);
                }
            }
        }

        return result;
    }

}
