package cn.brivovia.reserve.core;

import cn.brivovia.library.status.GlobalContext;

/**
 * The phone number last used to reserve a game, kept on the device for the next reserve dialog.
 */
public final class ReserveLocalStore {

    private static final String KEY_RESERVE_PHONE = "prefs_key_reserve_phone";

    private ReserveLocalStore() {
    }

    public static String getPhone() {
        return GlobalContext.getInstance().getStorage().getString(KEY_RESERVE_PHONE, "");
    }

    public static void savePhone(String phone) {
        GlobalContext.getInstance().getStorage().putString(KEY_RESERVE_PHONE, phone);
    }
}
