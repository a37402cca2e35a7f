/*
 * Builds a deep link carrying a JSON pull-up payload. Callers may change the public biz, brand and
 * source fields and add string pairs with putBizParam; build then serializes everything and
 * URL-encodes it into one query value.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class PullUpUrlBuilder {

    public String bizId = "open_app";

    public String brandId = "SW";

    public String from = "SW";

    /**
     * Sent nested under biz_params; putting a key again replaces its earlier value.
     */
    public JSONObject bizParams = new JSONObject();

    public final void putBizParam(String key, String value) {
        try {
            this.bizParams.put(key, value);
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
    }

    /**
     * Returns an empty string on a JSON failure, which build treats as the signal to return no
     * link.
     */
    private String buildPullUpInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("biz_id", this.bizId);
            jSONObject.put("brand_id", this.brandId);
            jSONObject.put("from", this.from);
            jSONObject.put("biz_params", this.bizParams);
            return jSONObject.toString();
        } catch (JSONException e) {
            StatLogger.error(e.toString());
            return "";
        }
    }

    // Deep link carrying the URL-encoded JSON pull-up info; empty when it cannot be built
    public final String build() {
        String pullUpInfo = buildPullUpInfo();
        if (TextUtils.isEmpty(pullUpInfo)) {
            return "";
        }
        try {
            // UTF-8 encoding escapes the braces, quotes and colons so the whole payload fits in
            // one query parameter.
            return "gameapp://gamecenter.example/startapp?pullup_info=" + URLEncoder.encode(pullUpInfo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            StatLogger.error(e.toString());
            return "";
        }
    }
}
