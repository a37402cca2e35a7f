/*
 * Plain holder of level, title and description, filled by parse from JSON. A null object gives
 * null, and missing keys give 0 or empty text.
 */
package cn.brivovia.modules.base.pojo;

import org.json.JSONObject;

/**
 * 用户的 KOL（达人）认证信息
 */
public class KolInfo {

    public int level;
    public String title;
    public String description;

    public static KolInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        KolInfo info = new KolInfo();
        info.level = json.optInt("level");
        info.title = json.optString("title");
        info.description = json.optString("description");
        return info;
    }
}
