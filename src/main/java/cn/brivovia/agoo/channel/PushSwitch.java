package cn.brivovia.agoo.channel;

import android.os.Build;

/**
 * Which vendor push channels the app starts besides its own: the Huawei channel only runs on
 * Huawei-made devices (Huawei and Honor brands), where that vendor's push service exists.
 */
public final class PushSwitch {

    private PushSwitch() {
    }

    public static boolean isHuaweiPushEnabled() {
        String manufacturer = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }
}
