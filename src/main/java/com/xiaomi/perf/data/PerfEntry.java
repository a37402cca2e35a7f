package com.xiaomi.perf.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Totals of one kind of request: its category, name, type and result code, with the time and
 * traffic summed over the calls.
 */
public class PerfEntry extends PerfEntryBase {

    public int category;
    public String name;
    public int type;
    public int code;
    public long totalTime;
    public long totalTraffic;

    public static PerfEntry create() {
        return new PerfEntry();
    }

    @Override
    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("name", name);
            json.put("type", type);
            json.put("code", code);
            json.put("totalTime", totalTime);
            json.put("totalTraffic", totalTraffic);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
