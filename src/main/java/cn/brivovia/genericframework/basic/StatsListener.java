/*
 * Receiver of framework stat events passed on by PerfStatsService, plus a flush method.
 */
package cn.brivovia.genericframework.basic;

import java.util.HashMap;

/**
 * 框架性能统计的接收者，由应用通过Framework.setStatListener设置
 */
public interface StatsListener {

    void onEvent(String eventName, HashMap<String, String> params);

    void flush();
}
