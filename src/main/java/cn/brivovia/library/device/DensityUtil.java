package cn.brivovia.library.device;

import android.content.Context;

/**
 * dp to pixel sizes under the package the device helpers use; see library.util.DensityUtil.
 */
public class DensityUtil {

    protected DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return cn.brivovia.library.util.DensityUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dip) {
        return cn.brivovia.library.util.DensityUtil.dipToPx(context, dip);
    }
}
