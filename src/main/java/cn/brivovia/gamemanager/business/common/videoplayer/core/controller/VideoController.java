/*
 * Sits between the hosting activity and two collaborators: the VideoPlayerController that drives
 * the player UI, and the PlaybackTracker that holds video metadata and playback statistics.
 * Lifecycle, key, phone-state, broadcast and configuration calls are forwarded to the UI
 * controller, while intent, metadata and saved-state calls go to the tracker. The object itself is
 * handed to both collaborators as PlaybackController and VideoInfoProvider. Construct it, then
 * call onCreate before the other callbacks, because the tracker's intent fields and statistics
 * object are only set there.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.brivovia.gamemanager.business.common.videoplayer.core.playback.PlaybackTracker;
import cn.brivovia.gamemanager.business.common.videoplayer.ui.VideoPlayerController;
import cn.brivovia.library.stat.log.NgLog;

public class VideoController implements PlaybackController, VideoInfoProvider {
    private static final String TAG = "a";
    private Context context;
    private VideoPlayerController uiController;
    private PlaybackTracker playbackTracker;

    /**
     * Builds both collaborators with this object as their provider, then registers the tracker as
     * the UI's playback callback, so every playback event the UI raises reaches the tracker's
     * counters.
     */
    public VideoController(Context context) {
        NgLog.info(TAG + "VideoController");
        this.context = context;
        uiController = new VideoPlayerController(context, this);
        playbackTracker = new PlaybackTracker(context, this);
        uiController.setCallback(playbackTracker.getListener());
    }

    /**
     * The tracker goes first because it reads URL, title and type from the launching intent; that
     * way getUrl, getTitle and getVideoType already return them when uiController.onCreate runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        NgLog.info(TAG + " onCreate");
        playbackTracker.onCreate(savedInstanceState);
        uiController.onCreate(savedInstanceState);
    }

    /**
     * The tracker's onNewIntent ignores the intent, so the visible effect is onPlayerReady on the
     * UI controller.
     */
    public void onNewIntent(Intent intent) {
        if (playbackTracker != null) {
            playbackTracker.onNewIntent(intent);
        }
        if (uiController != null) {
            uiController.onPlayerReady();
        }
    }

    public void onBackPressed() {
        if (uiController != null) {
            uiController.onBackPressed();
        }
    }

    public void onResume() {
        NgLog.info(TAG + " onResume->");


        if (uiController != null) {
            uiController.onResume();
        }

    }

    public void onStart() {
        NgLog.info(TAG + " onStart->");
    }

    public void onRestart() {
        NgLog.info(TAG + " onRestart->");

        if (uiController != null) {
            uiController.onRestart();
        }
    }

    public void onPause() {
        NgLog.info(TAG + " onPause->");
        if (uiController != null) {
            uiController.onPause();
        }
    }

    public void onStop() {
        NgLog.info(TAG + " onStop->");
        if (uiController != null) {
            uiController.onStop();
        }

    }

    public void onDestroy() {
        NgLog.info(TAG + " onDestroy");
        if (uiController != null) {
            uiController.onDestroy();
        }
    }

    /**
     * Key-up events are handed to the UI controller's onKeyDown, and the result is always false,
     * so the key is never reported as consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (uiController != null) {
            uiController.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public String getUrl() {
        if (playbackTracker != null) {
            return playbackTracker.getUrl();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (playbackTracker != null) {
            return playbackTracker.getTitle();
        }
        return null;
    }

    /**
     * Returns the tracker's stored resume point, set through setLastPosition, not the live
     * playhead; getCurrentPosition gives the live position.
     */
    @Override
    public int getPosition() {
        if (playbackTracker != null) {
            return playbackTracker.getLastPosition();
        }
        return -1;
    }

    /**
     * The tracker's getDuration always returns -1, so this does too.
     */
    @Override
    public int getDuration() {
        if (playbackTracker != null) {
            return playbackTracker.getDuration();
        }
        return -1;
    }

    public void onPhoneState(int state, String number) {
        NgLog.info(TAG + " onPhoneStateChanged->");

        if (uiController != null) {
            uiController.onPhoneStateChanged(state, number);
        }
    }

    public void onBroadcastReceive(Context context, Intent intent) {
        if (uiController != null) {
            uiController.onBroadcastReceived(context, intent);
        }
    }
    /**
     * Answered with the UI controller's getDuration value, and -1 only when there is no UI
     * controller.
     */
    @Override
    public long getPlayedTime() {
        if (uiController != null) {
            return uiController.getDuration();
        }
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        if (uiController != null) {
            return uiController.getCurrentPosition();
        }
        return -1;
    }

    /**
     * Shows the text by setting it as the player title.
     */
    @Override
    public void showMessage(String msg) {
        if (uiController != null) {
            uiController.setTitle(msg);
        }
    }

    /**
     * Hands the text and the time span to the UI controller's recreatePlayer.
     */
    @Override
    public void showMessageFor(String msg, int milsecs) {
        if (uiController != null) {
            uiController.recreatePlayer(msg, milsecs);
        }
    }

    @Override
    public String getSource() {
        if (playbackTracker != null) {
            return playbackTracker.getSource();
        }
        return null;
    }

    @Override
    public int getVideoType() {
        if (playbackTracker != null) {
            return playbackTracker.getVideoType();
        }
        return -1;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (uiController != null) {
            uiController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Stores the tracker's resume point under the key msec in the outgoing bundle.
     */
    public void saveState(Bundle outState) {
        if (playbackTracker != null) {
            playbackTracker.saveState(outState);
        }
    }

}
