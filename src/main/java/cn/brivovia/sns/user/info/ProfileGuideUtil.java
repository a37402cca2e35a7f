/*
 * Tracks the profile guide through a static flag that callers read and a per-user entry written to
 * app storage once the guide is shown.
 */
package cn.brivovia.sns.user.info;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

/**
 * Description : 资料完善引导是否展现过
 */

public final class ProfileGuideUtil {

    private static boolean guideShown = true;

    public static boolean isGuideEnabled() {
        // The field starts true and this class never reassigns it.
        return guideShown;
    }

    /**
     * 标记已经展现过
     */
    public static void markGuideShown(int uid) {
        // Only positive uids are recorded; e.g. uid 42 gives the key "profile_guide_show_42" set
        // to true.
        if (uid > 0) {
            String key = String.format("%s_%s", "profile_guide_show", uid);
            AppVersionStep.getInstance().getStorage().putBoolean(key, true);
        }
    }
}
