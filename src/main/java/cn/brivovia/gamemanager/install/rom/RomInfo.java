package cn.brivovia.gamemanager.install.rom;

import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.roms.RomEntity;
import cn.brivovia.library.util.roms.RomUtil;

/**
 * The device's ROM as the install requests report it: rom is the vendor ROM's property key (for
 * example "ro.miui.ui.version.name") or the manufacturer when no known ROM matches, romLevel the
 * ROM's version (that property's value, or the system version).
 */
public final class RomInfo {
    public static String rom;
    public static String romLevel;

    private RomInfo() {
    }

    /**
     * Reads both values; defaultValue stands for one that cannot be read.
     */
    public static void init(String defaultValue) {
        RomEntity entity = RomUtil.matchRom();
        if (entity != null) {
            rom = entity.getPropertyKey();
            romLevel = KeyboardUtil.getSystemProperty(entity.getPropertyKey());
        } else {
            rom = Build.MANUFACTURER;
            romLevel = Build.VERSION.INCREMENTAL;
        }
        if (TextUtils.isEmpty(rom)) {
            rom = defaultValue;
        }
        if (TextUtils.isEmpty(romLevel)) {
            romLevel = defaultValue;
        }
    }
}
