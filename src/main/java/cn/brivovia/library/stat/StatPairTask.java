/*
 * Dispatches a payload object or array with two action-only stats. Entries without an ad_position
 * take first as their action, entries with one take second, and a null payload uses first.
 */
package cn.brivovia.library.stat;

import org.json.JSONObject;

public final class StatPairTask implements Runnable {
    final String first;
    final String second;
    final Object payload;

    public StatPairTask(String first, String second, Object payload) {
        this.first = first;
        this.second = second;
        this.payload = payload;
    }

    @Override
    public final void run() {
        JSONObject buildStatJsonMap = StatHelper.buildStatJsonMap(this.first, null, null, null, null, null, null);
        JSONObject buildStatJsonMap2 = StatHelper.buildStatJsonMap(this.second, null, null, null, null, null, null);
        StatHelper.dispatchObject(this.payload, buildStatJsonMap, buildStatJsonMap2, null);
    }
}
