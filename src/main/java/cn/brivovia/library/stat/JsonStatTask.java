/*
 * Hands the statInfo value of its JSON, an object or an array, to StatHelper.dispatchObject with
 * no fallback stats, so only each entry's own fields are used.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

public final class JsonStatTask implements Runnable {
    final JSONObject json;

    public JsonStatTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public final void run() {
        StatHelper.dispatchObject(
                DensityUtil.opt(json, "statInfo"),
                null,
                null,
                null);
    }
}
