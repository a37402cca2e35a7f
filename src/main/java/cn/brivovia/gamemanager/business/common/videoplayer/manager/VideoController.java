/*
 * Contract between the player side and one controller view. It covers the view to attach, a link
 * back to the player (MediaPlayerControl2), layout and visibility setters, one call per player
 * state, progress and buffer updates, and teardown. BaseController gives defaults for most of it.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.res.Configuration;
import android.view.View;

/**
 * A player controller view (normal, full screen, play banner), driven by VideoControllerManager
 * through the player's states.
 */
public interface VideoController {

    View getView();

    void setPlayerControl(MediaPlayerControl2 playerControl);

    void updateView();

    void setScreenMode(int screenMode);

    void setLandscape(boolean landscape);

    /**
     * Declared to throw so implementations may fail; BaseController catches and logs this on its
     * show and hide paths.
     */
    void setControlsVisibility(int visibility) throws Exception;

    int getControlVisibility();

    void setControlsEnabled(boolean enabled);

    void show();

    void showForTimeout(int timeout);

    void setBottomMargin(int offset);

    void initState();

    void prepareState();

    void preparedState();

    void playingState();

    void onIdle();

    void pauseState();

    void resumeState();

    void stopState();

    void replayState();

    void showPlayButton();

    void updateProgress(int position);

    void updatePercent(int percent);

    void onBufferingStart();

    void onBufferingEnd();

    void onCompletion();

    void showErrorView();

    void reset();

    void release();

    void onPlayerRelease();

    boolean isFullScreen();

    void setTitle(String title);

    void setDownloadVisible(boolean visible);

    void setMuted(boolean muted);

    void setMaskVisible(boolean visible);

    void onConfigurationChanged(Configuration newConfig);
}
