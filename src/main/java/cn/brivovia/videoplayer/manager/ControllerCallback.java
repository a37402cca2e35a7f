package cn.brivovia.videoplayer.manager;

import android.view.View;

/**
 * A controller overlay as the player core drives it: the core reports each playback state here,
 * and PlayerManager hands the controller its player.
 */
public interface ControllerCallback {

    View getView();

    void setPlayer(MediaPlayerControl player);

    void getInitView();

    void initPlayer();

    void preparePlayer();

    void onDanmakuContinue();

    void onPlayerPlay();

    void onPlayerBuffering();

    void onPlayComplete();

    void progressPlay();

    void onPlayerPrepared();

    void onVideoPause();

    void onPlayError();

    void resetProgress();

    void setVideoTitle(String title);

    boolean isSystemPlayerActive();

    void setControllerVisible(boolean visible);

    void onConfigurationChange();

    void onPlayerRePlay();

    void setMuteIcon(boolean mute);

    void showCompleteState();

    void showErrorState();

    void onPlayStart();

    void onPlayPause();

    void onUpdateBuffer(int percent);
}
