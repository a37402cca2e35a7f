/*
 * Registers the vendor push channels this device allows, reading the application from
 * GlobalContext; the two checks are independent, so one call may register neither, one or both
 * channels, each success being logged.
 */
package cn.brivovia.library.agoo.thirdpart;

import android.content.Context;

import cn.brivovia.library.agoo.AgooLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * Registers the vendor push channels the device has (main process, after Agoo is registered).
 */
public final class AgooThirdPartInit {

    private AgooThirdPartInit() {
    }

    public static void init() {
        Context context = GlobalContext.getInstance().getApplication();
        // Checked through ThirdPartPushHelper, the same test that isAgooPush uses.
        if (ThirdPartPushHelper.isVendorPushEnabled(context)) {
            org.android.agoo.xiaomi.MiPushRegistar.register(context, "", "");
            AgooLog.info("AgooThirdPartInit xiaomi channel registered");
        }
        if (ThirdPartPushHelper.isHuaweiPush()) {
            org.android.agoo.huawei.a_2.a(context);
            AgooLog.info("AgooThirdPartInit huawei channel registered");
        }
    }
}
