package cn.brivovia.videoplayer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the controller overlay of one player core: the full-screen controller for screen type 1,
 * the inline controller for the other types. The overlay is placed over the core's container and
 * handed the core as its player.
 */
public class PlayerManager {

    public Context context;
    public MediaPlayerControl playerControl;
    public ControllerCallback controller;
    private int screenType = -1;
    private boolean volumeMute;

    public PlayerManager(Context context) {
        this.context = context;
    }

    /**
     * Switches the overlay for the new screen type; the same type keeps the current overlay.
     */
    public void onScreenChange(int screenType, ViewGroup container) {
        boolean fullScreen = screenType == 1;
        if (controller != null && (this.screenType == 1) == fullScreen) {
            this.screenType = screenType;
            return;
        }
        removeController();
        this.screenType = screenType;
        if (fullScreen) {
            controller = new FullScreenController(context);
        } else {
            controller = new VideoControllerView2(context);
        }
        controller.setPlayer(playerControl);
        controller.setMuteIcon(volumeMute);
        View view = controller.getView();
        if (view != null && container != null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controller.getInitView();
    }

    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
        if (controller != null) {
            controller.setMuteIcon(volumeMute);
        }
    }

    private void removeController() {
        if (controller == null) {
            return;
        }
        View view = controller.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (controller instanceof BaseVideoController) {
            ((BaseVideoController) controller).release();
        }
        controller = null;
    }

    /**
     * Takes the overlay off the player and releases it.
     */
    public void destroy() {
        removeController();
        screenType = -1;
    }
}
