package cn.brivovia.library.agoo.thirdpart;

import android.content.Context;

import cn.brivovia.agoo.channel.PushSwitch;
import cn.brivovia.library.status.GlobalContext;

/**
 * Which push channel delivers this device's notifications: a vendor's (Huawei, Xiaomi) where the
 * device has one, else the app's own Agoo channel.
 */
public final class ThirdPartPushHelper {

    private ThirdPartPushHelper() {
    }

    public static boolean isHuaweiPush() {
        return PushSwitch.isHuaweiPushEnabled();
    }

    /**
     * Whether the Xiaomi vendor channel may be used on this device.
     */
    public static boolean isVendorPushEnabled(Context context) {
        return org.android.agoo.xiaomi.a_2.a(context);
    }

    public static boolean isAgooPush() {
        return !isHuaweiPush() && !isVendorPushEnabled(GlobalContext.getInstance().getApplication());
    }
}
