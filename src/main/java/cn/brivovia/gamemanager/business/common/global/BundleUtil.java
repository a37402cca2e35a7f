package cn.brivovia.gamemanager.business.common.global;

import android.os.Bundle;

/**
 * The name some callers use for the bundle readers of {@link BundleArgs}.
 */
public class BundleUtil extends BundleArgs {

    public static int getIntValue(Bundle bundle, String key) {
        return getInt(bundle, key);
    }
}
