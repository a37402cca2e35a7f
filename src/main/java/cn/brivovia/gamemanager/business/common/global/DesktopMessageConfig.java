/*
 * Holds a network host for desktop messages and a static on/off switch, true by default, read by
 * getEnabled and set by setEnabled.
 */
package cn.brivovia.gamemanager.business.common.global;

import cn.brivovia.library.network.impl.host.NGHost;

public class DesktopMessageConfig {

    public static final NGHost desktopHost = NGHost.create("桌面消息", "true");

    //接口开关
    private static boolean enabled = true;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

}
