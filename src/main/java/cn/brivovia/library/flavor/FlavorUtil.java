package cn.brivovia.library.flavor;

import cn.brivovia.library.buildinfo.BuildConfig;

/**
 * Which product flavor this build is. The main flavor has no flavor name.
 */
public final class FlavorUtil {
    private FlavorUtil() {
    }

    public static boolean isMainFlavor() {
        return BuildConfig.BUILD_FLAVOR == null || BuildConfig.BUILD_FLAVOR.length() == 0
                || "main".equals(BuildConfig.BUILD_FLAVOR);
    }
}
