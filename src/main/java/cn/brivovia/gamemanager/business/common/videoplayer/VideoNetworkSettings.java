package cn.brivovia.gamemanager.business.common.videoplayer;

import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.library.network.state.NetworkStateManager;

/**
 * Whether a video may play on mobile data: the user's answer to the "not on Wi-Fi" tip, kept for
 * the running process (-1 not asked yet, 0 refused, 1 allowed).
 */
public final class VideoNetworkSettings {

    private static int sMobilePlaySetting = -1;

    private VideoNetworkSettings() {
    }

    public static boolean isMobileNetwork() {
        return NetworkStateManager.getNetworkState().isMobileNet();
    }

    /** The tip shows on mobile data until the user has answered it. */
    public static boolean shouldShowNoWifiTip() {
        return isMobileNetwork() && sMobilePlaySetting == -1;
    }

    public static boolean isMobilePlayAllowed() {
        return sMobilePlaySetting == 1 && NetworkUtils2.isNetworkAvailable();
    }

    public static void setMobilePlaySetting(int setting) {
        sMobilePlaySetting = setting;
    }
}
