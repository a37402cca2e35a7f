/*
 * Reports technical statistics events through StatBuilder. Each method starts an event by its
 * code, tags it TECH, fills numbered slots in a fixed order, and commits it.
 */
package cn.brivovia.accountsdk.library.network.stats;

import cn.brivovia.accountsdk.library.network.stat.StatLevel;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;

/**
 * 统计数据工具
 *
 */
public class StatReporter implements StatCodes {
    /**
     * 基础统计日志
     */
    public static void reportBasicEvent(String appName, String lable, String content, boolean status) {
        // Keep these slot indexes in this order; the timed event uses 0–3 the same way and appends
        // the error code and time at 4 and 5.
        StatBuilder.newEvent(BASIC_EVENT)
                .setCategory(StatLevel.TECH)
                .put(0, appName)
                .put(1, lable)
                .put(2, content)
                .put(3, status)
                .commit();
    }

    /**
     * 打点一个耗时事件
     */
    public static void reportTimedEvent(String appName, String lable, String content, boolean status, int errCode, long time) {
        StatBuilder.newEvent(TIMED_EVENT)
                .setCategory(StatLevel.TECH)
                .put(0, appName)
                .put(1, lable)
                .put(2, content)
                .put(3, status)
                .put(4, errCode)
                .put(5, time)
                .commit();
    }
}
