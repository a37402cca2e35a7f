/*
 * Sends region lines for the statInfo value of a JSON object, using a stat object that is built
 * only from region fields.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

public final class ExtendedStatTask implements Runnable {
    final String action;
    final String actionArg1;
    final String actionArg2;
    final String actionArg3;
    final String region;
    final JSONObject json;

    public ExtendedStatTask(String action, String actionArg1, String actionArg2, String actionArg3, String region, JSONObject json) {
        this.action = action;
        this.actionArg1 = actionArg1;
        this.actionArg2 = actionArg2;
        this.actionArg3 = actionArg3;
        this.region = region;
        this.json = json;
    }

    @Override
    public final void run() {
        // buildStatJson's positional slots shift these fields: action becomes region, the three
        // args become p1 to p3, and region becomes position. Every action slot is null, so this
        // object never supplies an action line.
        JSONObject buildStatJson = StatHelper.buildStatJson(null, null, null, null, null, null, this.action, this.actionArg1, this.actionArg2, this.actionArg3, this.region, null);
        StatHelper.dispatchObject(DensityUtil.opt(this.json, "statInfo"), null, null, buildStatJson);
    }
}
