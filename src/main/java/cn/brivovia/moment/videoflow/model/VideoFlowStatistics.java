package cn.brivovia.moment.videoflow.model;

import cn.brivovia.library.stat.tracking.StatEvent;

/**
 * The video flow frame's statistics: the stay in the flow (source, videos counted, time) and the
 * author page shown by a swipe.
 */
public class VideoFlowStatistics {

    public static void statStayTime(String source, String count, String duration) {
        StatEvent.create("video_flow_stay").put("source", source).put("count", count).put("duration", duration).commit();
    }

    public static void statPersonalPageShow() {
        StatEvent.create("block_show").put("column_name", "grzy").commit();
    }
}
