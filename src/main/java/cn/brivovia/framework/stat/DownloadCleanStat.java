/*
 * Reports two download-cleanup events through WaStatUtils under "ctFW". Each event carries its
 * single int argument converted to a string.
 */
package cn.brivovia.framework.stat;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

public final class DownloadCleanStat {

    public static void reportClean(int type) {
        WaEvent waEvent = WaEvent.create("act_dl_clean");
        waEvent.addParam("type", String.valueOf(type));
        WaStatUtils.sendEvent("ctFW", waEvent);
    }

    public static void reportCleanClick(int showGuide) {
        WaEvent waEvent = WaEvent.create("act_dl_click_clean");
        waEvent.addParam("show_guild", String.valueOf(showGuide));
        WaStatUtils.sendEvent("ctFW", waEvent);
    }

}
