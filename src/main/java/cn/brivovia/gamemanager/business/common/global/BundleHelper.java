package cn.brivovia.gamemanager.business.common.global;

import android.os.Bundle;

/**
 * The name some callers use for the bundle readers of {@link BundleArgs}.
 */
public class BundleHelper extends BundleArgs {

    public static String getStringValue(Bundle bundle, String key) {
        return getString(bundle, key);
    }

    public static String getValue(Bundle bundle, String key) {
        return getString(bundle, key);
    }
}
