/*
 * Maps resolution keys to display names from app resources. It also picks a resolution from an
 * available set, falling back to the set's first entry when the requested key is not in it.
 */
package cn.brivovia.gamemanager.video.resolution;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;

import elritia.wk.R;

public final class VideoResolution {

    /**
     * Only "normal", "high" and "super" have names, and any other key, including null, returns the
     * empty string.
     */
    public static String getResolutionName(String key) {
        String resolution = "";
        final AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        if ("normal".equals(key)) {
            resolution = application.getString(R.string.video_resolution_normal);
        } else if ("high".equals(key)) {
            resolution = application.getString(R.string.video_resolution_high);
        } else if ("super".equals(key)) {
            resolution = application.getString(R.string.video_resolution_super);
        }
        return resolution;
    }

    /**
     * 获得分辨率
     */
    public static String pickResolution(String key, String[] set, boolean withName) {
        // A null or empty set, or an empty key, returns null rather than a fallback.
        if (set == null || set.length == 0) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (String resolution : set) {
            if (key.equals(resolution)) {
                return withName ? getResolutionName(resolution) : resolution;
            }
        }
        // For example, key "super" with set {"normal", "high"} returns "normal", or that entry's
        // resource name when withName is true.
        return withName ? getResolutionName(set[0]) : set[0];
    }
}
