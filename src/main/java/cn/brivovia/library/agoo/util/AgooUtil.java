package cn.brivovia.library.agoo.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import cn.brivovia.library.agoo.AgooAdapter;
import cn.brivovia.library.agoo.AgooLog;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;

/**
 * Keeps the push channel in step with the device's notification switch.
 */
public final class AgooUtil {

    public static final String KEY_NOTIFY_ENABLED = "agoo_notify_enabled";

    private AgooUtil() {
    }

    /**
     * Reads the notification switch; when it differs from the one last recorded, the change is
     * logged and the push channel registered again, so the server learns the new state.
     */
    public static void update() {
        Context context = GlobalContext.getInstance().getApplication();
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        PrefStore storage = GlobalContext.getInstance().getStorage();
        int state = enabled ? 1 : 0;
        // -1: nothing recorded yet
        if (storage.getInt(KEY_NOTIFY_ENABLED, -1) == state) {
            return;
        }
        storage.putInt(KEY_NOTIFY_ENABLED, state);
        AgooLog.info("AgooUtil update notifyEnabled=" + enabled);
        BizLogBuilder.ofTech("agoo_notify_switch").put("enabled", state).commit();
        AgooAdapter.getInstance().reInit();
    }
}
