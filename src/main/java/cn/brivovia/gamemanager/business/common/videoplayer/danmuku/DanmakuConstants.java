/*
 * Shared danmaku tuning values: the display duration in milliseconds, the cap of three tracks, a
 * text-length limit, and dp sizes and margins that callers convert to pixels through DensityUtils.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

public interface DanmakuConstants {

    /** 弹幕展示时间 (速度)*/
    long DEFAULT_DURATION_MS = 7480L;

    /** 弹幕最多展示的行数 */
    int MAX_TRACKS = 3;

    /** 边界 */
    int PADDING_DP = 32;

    /** 弹幕过滤参数 */
    int MAX_TEXT_LENGTH = 20 ;

    int LARGE_TEXT_SIZE = 24;

    int MAX_DANMAKU_WIDTH = 360;

    int MIN_TEXT_SIZE = 15;

    int SMALL_TEXT_SIZE = 13;//弹幕文字大小

    float TEXT_SIZE_LARGE = 13.5f;

    int TOP_MARGIN_LARGE = 71;

    int TOP_MARGIN_SMALL = 40;
}
