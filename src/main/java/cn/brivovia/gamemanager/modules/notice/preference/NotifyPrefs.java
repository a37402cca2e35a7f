/*
 * Static helpers over a private SharedPreferences file for notification state. They cover a
 * 30-minute show throttle, the big-event request time that NotifyRemoteApi reads and writes, and
 * the cached gift list.
 */
package cn.brivovia.gamemanager.modules.notice.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyGiftItem;
import cn.brivovia.library.status.GlobalContext;

import java.util.List;

public class NotifyPrefs {

    private static final String PREFS_NAME = "";
    private static final String GIFT_KEY = "key_notice_gift";
    public static final String REQUEST_CMDS_TIME_KEY = "key_request_cmds_time";
    public static final String DAY_FIRST_CHECK_KEY = "key_request_day_first_check";
    public static final String BIG_EVENT_REQ_KEY = "key_notice_big_event_req";
    public static final String LAST_SHOW_TIME_KEY = "key_notice_last_show_time";

    public static SharedPreferences getPrefs() {
        return GlobalContext.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean shouldShow() {
        long lastTime = getPrefs().getLong(LAST_SHOW_TIME_KEY, 0L);
        // 30 min is 1,800,000 ms. If the last show was 20 min ago, 1,200,000 ms is below that, so
        // this is false unless the host is in test mode; with no stored time it is true.
        boolean showNow = (System.currentTimeMillis() - lastTime) >= 30 * 60 * 1000;
        return showNow || DesktopMessageConfig.desktopHost.isTest();
    }

    public static void markShown() {
        // apply updates the in-memory value at once and writes to disk in the background.
        getPrefs().edit().putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis()).apply();
    }

    public static List<NotifyGiftItem> loadGifts() {
        return NotifyGiftItem.parseArray(getPrefs().getString(GIFT_KEY, null));
    }
}
