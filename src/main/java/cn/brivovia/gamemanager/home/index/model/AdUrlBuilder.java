package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.library.util.AppUtil;

public final class AdUrlBuilder {

    /**
     * Appends the ad URL as the "a1" parameter of the base URL.
     */
    public static String buildAdUrl(String adUrl, String baseUrl) {
        return AppUtil.buildUrlWithParams(baseUrl, true, false, "a1", adUrl);
    }

    /**
     * Adds the ad URL under both "a1" and "ada1", plus the two ids as decimal strings.
     */
    public static String buildAdUrlWithIds(String adUrl, int admId, int adpId, String baseUrl) {
        return AppUtil.buildUrlWithParams(baseUrl, true, false, "a1", adUrl, "ada1", adUrl, "admId", String.valueOf(admId), "adpId", String.valueOf(adpId));
    }
}
