/*
 * Static stat helper; onInfoLoaded records one videoinfosuccess event with the all_all argument
 * each time video info parses.
 */
package cn.brivovia.gamemanager.video.info;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 视频信息解析结果的统计
 */
public final class VideoInfoHelper {

    private VideoInfoHelper() {
    }

    /**
     * 视频信息解析成功（随后开始播放），与播放成功的 videoplaysuccess 一同统计
     */
    public static void onInfoLoaded() {
        StatManager.getInstance().recordArgs("videoinfosuccess", "all_all");
    }
}
