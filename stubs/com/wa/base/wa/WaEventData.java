// Stand-in for the WA stats SDK's event record: key/value pairs of one event (in data).
package com.wa.base.wa;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WaEventData {
    public static class Data extends LinkedHashMap<String, String> {
        public JSONObject toJson() {
            return new JSONObject((Map) this);
        }
    }

    public final Data data = new Data();

    public WaEventData put(String key, String value) {
        data.put(key, value);
        return this;
    }
}
