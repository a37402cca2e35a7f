package cn.brivovia.moment.videoflow.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.model.content.video.VideoDetail;

/**
 * Switches a flow page's player between its portrait flow mode (state 0) and full screen
 * (state 1), turning the activity with it.
 */
public class VideoFlowPositionHelper {

    /** Player screen type of a page in the vertical flow. */
    public static final int SCREEN_FLOW = 2;
    /** Player screen type of full screen. */
    public static final int SCREEN_FULL = 1;

    private final Activity activity;
    private final MediaPlayerCore player;
    public int state;

    public VideoFlowPositionHelper(Activity activity, MediaPlayerCore player) {
        this.activity = activity;
        this.player = player;
    }

    public static String resolvePath(VideoDetail video) {
        return video == null ? null : video.getVideoUrl();
    }

    public void enterFullScreen() {
        state = 1;
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        player.setScreenType(SCREEN_FULL);
    }

    public void exitFullScreen() {
        state = 0;
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        player.setScreenType(SCREEN_FLOW);
    }
}
