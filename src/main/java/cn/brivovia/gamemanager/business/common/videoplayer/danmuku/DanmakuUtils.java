/*
 * Computes danmaku scroll speed, a duration-based offset and the danmaku panel height in pixels.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.content.Context;

import cn.brivovia.library.util.DensityUtils;

/**
 * 弹幕工具类
 */
public class DanmakuUtils implements DanmakuConstants {

    private static final int MAX_DURATION = 1000 * 60;

    /**
     * 弹幕滚动速度计算公式 speed = (view.getWidth() + danmakuWidth) / duration;
     *  view.getWidth() : 视图宽度
     *  danmakuWidth : 弹幕宽度
     *  duration : 弹幕显示时间
     */
    public static float calculateSpeed(NGDanmakuView view, float danmakuWidth) {
        // 持续滚动区域距离 = 弹幕宽度 + 画布宽度
        float offset =  view.getWidth() + danmakuWidth;
        // Example: a width of 1080 px plus a danmaku width of 360 px over 7480 ms gives about
        // 0.1925 px per ms.
        float speed = offset / view.getDanmakuDuration();
        return speed;
    }

    public static int calculateOffset(long duration) {
        // Zero, negative, or values over 60000 ms fall back to 60000.
        if (duration <= 0 || duration > MAX_DURATION) {
            duration = MAX_DURATION;
        }
        // 按 7480ms 的弹幕展示时间折算
        double value = duration;
        // Scales by 12/7480: 7480 gives 12, and the 60000 fallback gives 96.26, truncated to 96.
        int offset = (int) (value * 4.0 / 7480.0 * 3.0);

        return offset;
    }

    public static int getPanelHeight(Context context) {
        return DensityUtils.dipToPx(context, 130);
    }
}
