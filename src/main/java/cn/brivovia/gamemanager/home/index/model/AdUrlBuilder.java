/*
 * Packs ad parameters into a JSON object of string pairs and passes it, with a base URL and the
 * same two flags (true, false), to AppUtil.buildUrl.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.library.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdUrlBuilder {

    public static String buildAdUrl(String adUrl, String baseUrl) {
        return AppUtil.buildUrl(params("a1", adUrl), baseUrl, true, false);
    }

    /**
     * The ad URL is put under both a1 and ada1, and the two ids go in as decimal strings.
     */
    public static String buildAdUrlWithIds(String adUrl, int admId, int adpId, String baseUrl) {
        return AppUtil.buildUrl(params("a1", adUrl, "ada1", adUrl, "admId", String.valueOf(admId), "adpId", String.valueOf(adpId)), baseUrl, true, false);
    }

    /**
     * The key/value pairs as a JSON object, in the form AppUtil.buildUrl takes.
     */
    private static JSONObject params(String... keyValues) {
        JSONObject params = new JSONObject();
        // Reads arguments two at a time, so a trailing key without a value is skipped; for
        // example, three arguments give one entry.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            try {
                params.put(keyValues[i], keyValues[i + 1]);
            } catch (JSONException e) {
                // a null key is left out
            }
        }
        return params;
    }
}
