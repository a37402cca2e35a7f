/*
 * Compares two dotted numeric version strings part by part and returns 1, 0 or -1. Invalid input
 * raises an exception instead of returning a value.
 */
package cn.brivovia.gamemanager.business.common.text;

import android.text.TextUtils;

/**
 * 版本号比较
 */
public class VersionComparator {


    /**
     * 比较两个版本号的大小
     * <p/>
     * 如果两个版本号一样，则输出0；
     * 如果v1版本号大，则输出1；
     * 如果v2版本号大，则输出-1
     */
    public static int compareVersions(String v1, String v2) throws IllegalArgumentException, NumberFormatException {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            throw new IllegalArgumentException("compare version can not be null.");
        }
        // Each version needs at least one dot, so a plain "3" is rejected even though it is
        // numeric.
        if (!v1.contains(".") || !v2.contains(".")) {
            throw new IllegalArgumentException("version format error, version should contains '.'");
        }
        String[] v1Arrs = v1.split("\\.");
        String[] v2Arrs = v2.split("\\.");
        int len = v1Arrs.length;
        len = len > v2Arrs.length ? v2Arrs.length : len;

        boolean equal;
        boolean greaterThan;
        for (int i = 0; i < len; i++) {
            // Any part that is not a plain integer, such as "0-beta", throws
            // NumberFormatException. Parts are parsed as integers, so "1.10" is greater than
            // "1.9".
            int part1 = Integer.parseInt(v1Arrs[i]);
            int part2 = Integer.parseInt(v2Arrs[i]);
            //版本号大小比较, 有相等的情况，把相等单独提出来
            greaterThan = part1 >= part2;
            if (greaterThan) {
                equal = part1 == part2;
                greaterThan = equal ? false : true;
            } else {
                equal = false;
                greaterThan = false;
            }

            if (greaterThan) {
                return 1;
            }

            if (equal) {
                //继续比较
                continue;
            }
            return -1;
        }

        //当所有各级版本号都一致时，检测长度，长的版本号大，因为当版本号都是x.x.0的时候
        //一个版本号只有x.x，另一个则有x.x.0
        if (v1Arrs.length < v2Arrs.length) {
            return -1;
        }

        if (v1Arrs.length > v2Arrs.length) {
            return 1;
        }

        return 0;
    }
}
