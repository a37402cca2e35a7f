package cn.brivovia.gamemanager.business.common.aegis;

import android.content.Context;

/**
 * Aegis security data for the account layer; read through {@link cn.brivovia.library.aegis.AegisHelper}.
 */
public class AegisHelper {

    /** The security datagram sent with a login, or null when it cannot be read. */
    public static String getDatagram(Context context) {
        return cn.brivovia.library.aegis.AegisHelper.getDatagram();
    }
}
