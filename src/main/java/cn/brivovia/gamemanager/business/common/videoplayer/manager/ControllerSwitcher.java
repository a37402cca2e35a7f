/*
 * Builds the player controller for a requested type and keeps its view attached to a parent
 * container. switchController reuses the live controller when the type is unchanged. Otherwise it
 * detaches the old view, creates the new controller and inserts its view just above the first
 * VideoSurfaceView child, or at the end when there is none. getView returns whichever controller
 * view is current.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.videoplayer.view.VideoSurfaceView;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * 视频controller视图切换器
 */
public class ControllerSwitcher {

    private static final String TAG = "g";
    private Context context;
    /**
     * current controller type
     */
    private int currentType = -1;

    private VideoController controller = null;

    public ControllerSwitcher(Context context) {
        this.context = context;
    }

    public View getView() {
        if (null != controller) {
            return controller.getView();
        }
        return null;
    }

    /**
     * Asking for the same type again returns the existing controller without touching parent.
     * isLandscape is used only for type 1.
     */
    public VideoController switchController(final int targetType, ViewGroup parent, boolean isLandscape) {
        StatLogger.NgLog.info(TAG + " switchControllerView");
        if (this.currentType == targetType && null != controller) {
            return controller;
        }
        this.currentType = targetType;

        if (null != controller && parent != null) {
            View controllerView = controller.getView();
            if (controllerView != null) {
                parent.removeView(controllerView);
            }
        }
        // Types 0 and 2 share one controller class. An unknown type keeps the previous controller,
        // whose view was just detached and is reattached below.
        switch (targetType) {
            case 1:
                controller = new FullscreenController(context, isLandscape);
                break;
            case 0:
            case 2:
                controller = new VideoControllerView(context);
                break;
            case 3:
                controller = new PlayBannerController(context);
                break;
            default:
                break;
        }

        if (null != controller && parent != null) {
            View controllerView = controller.getView();
            if (controllerView != null) {
                // Example: with children [cover, surface, badge] and the surface at index 1, the
                // controller goes to index 2, so it is drawn above the video but below the badge.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    // 插到第一个VideoSurfaceView之上
                    if (parent.getChildAt(i) instanceof VideoSurfaceView) {
                        parent.addView(controllerView, i + 1);
                        break;
                    }
                }
                // No surface child was found, so the view is appended last and drawn above all its
                // siblings.
                if (getView().getParent() == null) {
                    parent.addView(controllerView);
                }
            }
        }
        return controller;
    }
}
