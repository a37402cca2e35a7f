/*
 * One game's show count and last show time, converted to and from a JSON object with the keys
 * gameId, showCount and showTime.
 */
package cn.brivovia.library.notify.pojo;

import org.json.JSONObject;

/**
 * How often and when a game's float notice was last shown.
 */
public class ShowRecord {
    public int gameId;
    public int showCount;
    public long showTime;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("gameId", gameId);
            json.put("showCount", showCount);
            json.put("showTime", showTime);
        } catch (Exception ignored) {
        }
        return json;
    }

    public static ShowRecord fromJson(JSONObject json) {
        ShowRecord record = new ShowRecord();
        // Missing or non-numeric keys read as 0 through optInt and optLong, so a partial object
        // gives a zeroed field and not an error.
        record.gameId = json.optInt("gameId");
        record.showCount = json.optInt("showCount");
        record.showTime = json.optLong("showTime");
        return record;
    }
}
