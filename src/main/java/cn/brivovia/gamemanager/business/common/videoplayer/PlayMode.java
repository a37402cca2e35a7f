/*
 * Keeps one process-wide play mode for videos and, from that mode and the live Wi-Fi state in
 * NetworkUtils2, decides whether playback is manual or may auto-start once. VideoPlayerManager
 * sets the mode on network changes and reads isManualMode when starting.
 */
package cn.brivovia.gamemanager.business.common.videoplayer;

import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;

public class PlayMode {
    public static final int modeUnset = -1;
    public static final int modeNormal = 0;
    public static final int modeAuto = 1;
    private static int mode = modeUnset;
    private static boolean autoPlayUsed;

    /**
     * 是否手动
     */
    public static boolean isManualMode() {
        return !NetworkUtils2.isWifiConnected() && mode == modeUnset;
    }

    /**
     * yes：非wifi，允许自动播一次
     * no：wifi、手动
     */
    public static boolean shouldAutoPlayOnce() {
        boolean shouldAuto = !NetworkUtils2.isWifiConnected() && mode == modeAuto;
        // first
        if (shouldAuto && !autoPlayUsed) {
            autoPlayUsed = true;
        } else {
            shouldAuto = false;
        }

        return shouldAuto;
    }

    public static boolean isAutoMode() {
        return mode == modeAuto;
    }

    public static void setMode(int mode) {
        PlayMode.mode = mode;
    }

    public static int getMode() {
        return mode;
    }
}
