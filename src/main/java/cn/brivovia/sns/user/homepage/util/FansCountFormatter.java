package cn.brivovia.sns.user.homepage.util;

import cn.brivovia.library.util.DensityUtil;

/**
 * The fans line of a home page: the count, shortened for large numbers, and its label ("1.2万 粉丝").
 */
public final class FansCountFormatter {
    private FansCountFormatter() {
    }

    public static String format(int count, String label) {
        return DensityUtil.formatCount(Math.max(count, 0)) + " " + label;
    }
}
