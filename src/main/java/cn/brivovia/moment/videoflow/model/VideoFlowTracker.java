package cn.brivovia.moment.videoflow.model;

import android.os.SystemClock;

import cn.brivovia.library.stat.tracking.StatEvent;

/**
 * Times a stay in the video flow: entered when the flow frame opens, and reported on the way out
 * (back from the flow, or the frame closing) with the time since.
 */
public class VideoFlowTracker {

    private static final VideoFlowTracker INSTANCE = new VideoFlowTracker();

    private long enterTime;

    public static VideoFlowTracker getInstance() {
        return INSTANCE;
    }

    public void onEnter() {
        enterTime = SystemClock.elapsedRealtime();
    }

    public void onExit() {
        if (enterTime == 0) {
            return;
        }
        StatEvent.create("video_flow_exit").put("duration", SystemClock.elapsedRealtime() - enterTime).commit();
        enterTime = 0;
    }
}
