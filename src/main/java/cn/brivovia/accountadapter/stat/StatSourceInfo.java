/*
 * Holds the name of a stat source. create stores the given name in a new StatInfo, and getFrom
 * returns that name or "unknown".
 */
package cn.brivovia.accountadapter.stat;

import android.text.TextUtils;

import cn.brivovia.library.stat.StatInfo;

/**
 * 统计用
 *
 * @Package cn.brivovia.accountadapter.stat
 */
public final class StatSourceInfo {

    protected StatInfo statInfo;

    public static StatSourceInfo create(String from) {
        StatSourceInfo ss = new StatSourceInfo();
        if (ss.statInfo == null) {
            ss.statInfo = new StatInfo();
        }
        ss.statInfo.from = from;
        return ss;
    }

    public final String getFrom() {
        // A null or empty name falls back, so create(null) reports "unknown".
        return this.statInfo == null || TextUtils.isEmpty(this.statInfo.from) ? "unknown" : this.statInfo.from;
    }
}
