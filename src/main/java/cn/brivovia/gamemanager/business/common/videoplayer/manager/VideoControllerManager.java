/*
 * Fronts the active video controller for the player. It asks a ControllerSwitcher for the
 * controller that matches a type, then forwards playback, buffering, layout and visibility events
 * to it; each call does nothing while no controller exists. The last screen mode is stored so that
 * a controller installed later by setController receives it. Entering or leaving screen mode 1
 * also saves or restores the current activity window's brightness. Several event methods only
 * rename another entry point, such as onPlayStart to prepareState and onResume to preparedState.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * VideoPlayer controller管理
 */
public class VideoControllerManager {

    private static final String TAG = "h";

    /**
     * Owns controller creation and view attachment; this class keeps only the controller it
     * returned.
     */
    private ControllerSwitcher viewSwitcher;
    private VideoController controller;
    /**
     * Last mode given to setScreenMode, reapplied whenever setController installs a controller.
     */
    private int screenMode;
    /**
     * Window brightness read on entering screen mode 1 and written back on leaving it.
     */
    private float originalBrightness;

    public VideoControllerManager(Context context) {
        viewSwitcher = new ControllerSwitcher(context);
    }

    public View getView() {
        StatLogger.NgLog.info(TAG + " getView");
        if (viewSwitcher != null) {
            return viewSwitcher.getView();
        }
        return null;
    }

    /**
     * 切换视图
     */
    public void setController(int screenMode, ViewGroup parent, boolean landscape, MediaPlayerControl2 control) {
        // The first argument selects the controller type for ControllerSwitcher and is separate
        // from the stored screen mode applied below.
        if (viewSwitcher != null) {
            controller = viewSwitcher.switchController(screenMode, parent, landscape);
        }
        // Every call, even one that reuses the same controller, rebinds the player control,
        // refreshes the view and pushes the stored screen mode.
        if (controller != null) {
            controller.setPlayerControl(control);
            controller.updateView();
            controller.setScreenMode(this.screenMode);
        }
    }

    public void toggleVisibility() {
        if (controller != null) {
            try {
                // Flips between VISIBLE and GONE based on the controller's own report. Any value
                // other than VISIBLE counts as hidden, so INVISIBLE becomes VISIBLE. Exceptions
                // from the controller are logged and not rethrown.
                controller.setControlsVisibility(controller.getControlVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                StatLogger.NgLog.error(e);
            }
        }
    }

    public void initState() {
        StatLogger.NgLog.info(TAG + " initState");
        if (controller != null) {
            controller.initState();
        }
    }

    /**
     * Playback start maps to the preparing state. onResume maps to the prepared state, not to
     * resumeState.
     */
    public void onPlayStart() {
        if (controller != null) {
            controller.prepareState();
        }
    }

    public void onResume() {
        if (controller != null) {
            controller.preparedState();
        }
    }

    public void onPlaying() {
        StatLogger.NgLog.info(TAG + " playingState");
        if (controller != null) {
            controller.playingState();
        }
    }

    public void onDanmakuContinue() {
        StatLogger.NgLog.info(TAG + " danmakuContinueState");
        if (controller != null) {
            controller.onIdle();
        }
    }

    public void onPause() {
        StatLogger.NgLog.info(TAG + " pauseState");
        if (controller != null) {
            controller.pauseState();
        }
    }

    /**
     * Stored even when there is no controller, so the next setController applies it.
     */
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        if (controller != null) {
            controller.setScreenMode(screenMode);
        }
    }

    public void updateProgress(int duration) {
        if (controller != null) {
            controller.updateProgress(duration);
        }
    }

    public void setLandscape(boolean landscape) {
        if (controller != null) {
            controller.setLandscape(landscape);
        }
    }

    public void resumeState() {
        if (controller != null) {
            controller.resumeState();
        }
    }

    public void stopState() {
        if (controller != null) {
            controller.stopState();
        }
    }

    public void showPlayButton() {
        if (controller != null) {
            controller.showPlayButton();
        }
    }

    public void onBufferingStart() {
        if (controller != null) {
            controller.onBufferingStart();
        }
    }

    public void onBufferingEnd() {
        if (controller != null) {
            controller.onBufferingEnd();
        }
    }

    public void onCompletion() {
        if (controller != null) {
            controller.onCompletion();
        }
    }

    public void reset() {
        if (controller != null) {
            controller.reset();
        }
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }

    public boolean isFullScreen() {
        if (controller != null) {
            return controller.isFullScreen();
        }
        return false;
    }

    public void replayState() {
        StatLogger.NgLog.info(TAG + " playingState");
        if (controller != null) {
            controller.replayState();
        }
    }

    public void onPlayerRelease() {
        if (controller != null) {
            controller.onPlayerRelease();
        }
    }

    public void showErrorView() {
        if (controller != null) {
            controller.showErrorView();
        }
    }

    public void setTitle(String title) {
        if (controller != null) {
            controller.setTitle(title);
        }
    }


    public void setDownloadVisible(boolean visible) {
        if (controller != null) {
            controller.setDownloadVisible(visible);
        }
    }

    /**
     * The value is passed unchanged to updatePercent; with the banner controller it is shown only
     * for the cache player.
     */
    public void setBufferPercent(int bufferPercent) {
        if (controller != null) {
            controller.updatePercent(bufferPercent);
        }
    }

    public void setMuted(boolean muted) {
        if (controller != null) {
            controller.setMuted(muted);
        }
    }

    public void setMaskVisible(boolean isProxy) {
        if (controller != null) {
            controller.setMaskVisible(isProxy);
        }
    }

    /**
     * The player changed screen mode: the controller takes the new mode and the window brightness
     * follows (see onScreenModeChanged).
     */
    public void changeScreenMode(int lastScreenMode, int screenMode) {
        setScreenMode(screenMode);
        onScreenModeChanged(screenMode, lastScreenMode);
    }

    public void onReset() {
        reset();
    }

    public void onNoNetwork() {
        showErrorView();
    }

    public void onPlayError() {
        showErrorView();
    }

    public void onComplete() {
        onCompletion();
    }

    public void onRefreshController() {
        if (controller != null) {
            controller.updateView();
        }
    }

    public void onPositionChanged(int position) {
        updateProgress(position);
    }

    public void onReplay() {
        replayState();
    }

    public void setBottomMargin(int offset) {
        if (controller != null) {
            controller.setBottomMargin(offset);
        }
    }

    /**
     * Exceptions thrown by setControlsVisibility are logged instead of being passed to the caller.
     */
    public void setControllerVisibility(int visibility) {
        if (controller != null) {
            try {
                controller.setControlsVisibility(visibility);
            } catch (Exception e) {
                StatLogger.NgLog.error(e);
            }
        }
    }

    public void setVisible(boolean visible) {
        setControllerVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * False when there is no controller; otherwise it depends only on the controller's reported
     * visibility.
     */
    public boolean isShowing() {
        return controller != null && controller.getControlVisibility() == View.VISIBLE;
    }

    /**
     * Active controls take touches; an inactive controller ignores them.
     */
    public void setActive(boolean active) {
        setEnabled(active);
    }

    public void setEnabled(boolean enabled) {
        if (controller != null) {
            controller.setControlsEnabled(enabled);
        }
    }

    public void activate() {
        if (controller != null) {
            controller.show();
        }
    }

    /**
     * Hides the controls; unlike setActive(false), it does not disable them.
     */
    public void deactivate() {
        setControllerVisibility(View.GONE);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Brightness is saved on entering full screen mode 1 and restored on leaving it, so changes
     * made while full screen are undone; an unchanged mode does nothing.
     */
    public void onScreenModeChanged(int screenMode, int lastScreenMode) {
        // Example: 0 to 1 saves the brightness, 1 to 2 restores it, 0 to 2 touches neither, and 1
        // to 1 returns here.
        if (screenMode == lastScreenMode) {
            return;
        }
        // 1: 全屏模式
        if (screenMode == 1) {
            saveBrightness();
        } else if (lastScreenMode == 1) {
            restoreBrightness();
        }
    }

    private void saveBrightness() {
        // Reads the current activity window's brightness. A value of -1 means the window follows
        // the system setting, and it is restored as such.
        originalBrightness = Framework.getInstance().getEnvironment().getCurrentActivity().getWindow().getAttributes().screenBrightness;
    }

    private void restoreBrightness() {
        // The window is looked up again here instead of being kept from saveBrightness, so the
        // value goes to whichever activity is current now.
        Window window = Framework.getInstance().getEnvironment().getCurrentActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The params are changed and then set back, because editing the object returned by
        // getAttributes alone does not update the window.
        lp.screenBrightness = originalBrightness;
        window.setAttributes(lp);
    }
}
