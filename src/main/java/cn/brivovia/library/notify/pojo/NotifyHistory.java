/*
 * A list of per-game show records with lookup by game id and a round trip through a JSON object
 * that holds them under "records". serialize writes each record's toJson. readRecords, used by
 * subclasses such as UninstallHistory, rebuilds the list and skips entries that are not objects.
 */
package cn.brivovia.library.notify.pojo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The float notices shown so far, one {@link ShowRecord} a game; kept as JSON in the settings.
 */
public class NotifyHistory {
    public List<ShowRecord> showRecords = new ArrayList<ShowRecord>();

    public ShowRecord findRecord(int gameId) {
        if (showRecords != null) {
            for (ShowRecord record : showRecords) {
                // Returns the first match, so a later record with the same id is not reached.
                if (record != null && record.gameId == gameId) {
                    return record;
                }
            }
        }
        return null;
    }

    public JSONObject serialize() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        if (showRecords != null) {
            for (ShowRecord record : showRecords) {
                array.put(record.toJson());
            }
        }
        try {
            json.put("records", array);
        } catch (Exception ignored) {
        }
        return json;
    }

    protected final void readRecords(JSONObject json) {
        // Starts a fresh list, so records already held are dropped and not merged.
        showRecords = new ArrayList<ShowRecord>();
        JSONArray array = json.optJSONArray("records");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    showRecords.add(ShowRecord.fromJson(item));
                }
            }
        }
    }
}
