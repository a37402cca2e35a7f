/*
 * Runs one stat event on the worker thread. It builds a stat object from its action fields, ad
 * fields and extras map, then lets StatHelper.dispatchObject merge that object with the statInfo
 * value of extraJson.
 */
package cn.brivovia.library.stat;

import android.text.TextUtils;

import cn.brivovia.library.util.DensityUtil;

import java.util.Map;

import org.json.JSONObject;

final class StatEventTask implements Runnable {
    final String action;
    final String actionArg1;
    final String actionArg2;
    final String actionArg3;
    final String adId;
    final String adPosition;
    final Map extras;
    final JSONObject extraJson;

    StatEventTask(String action, String actionArg1, String actionArg2, String actionArg3, String adId, String adPosition, Map extras, JSONObject extraJson) {
        this.action = action;
        this.actionArg1 = actionArg1;
        this.actionArg2 = actionArg2;
        this.actionArg3 = actionArg3;
        this.adId = adId;
        this.adPosition = adPosition;
        this.extras = extras;
        this.extraJson = extraJson;
    }

    @Override
    public final void run() {
        JSONObject buildStatJsonMap = StatHelper.buildStatJsonMap(this.action, this.actionArg1, this.actionArg2, this.actionArg3, this.adId, this.adPosition, this.extras);
        // With no ad id, the object is the default stat, used for entries without ad_position.
        // With an ad id, it is the ad stat, used for entries that have one. A null statInfo uses
        // whichever of the two is set.
        if (TextUtils.isEmpty(this.adId)) {
            StatHelper.dispatchObject(DensityUtil.opt(this.extraJson, "statInfo"), buildStatJsonMap, null, null);
        } else {
            StatHelper.dispatchObject(DensityUtil.opt(this.extraJson, "statInfo"), null, buildStatJsonMap, null);
        }
    }
}
