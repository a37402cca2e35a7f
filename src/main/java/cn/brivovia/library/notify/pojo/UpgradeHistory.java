package cn.brivovia.library.notify.pojo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The game versions whose "upgrade available" float notice was shown (game id to version code).
 */
public class UpgradeHistory {
    public Map<Integer, Integer> shownVersions = new HashMap<Integer, Integer>();

    public static UpgradeHistory fromJson(JSONObject json) {
        UpgradeHistory history = new UpgradeHistory();
        JSONArray array = json.optJSONArray("records");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    history.shownVersions.put(item.optInt("gameId"), item.optInt("versionCode"));
                }
            }
        }
        return history;
    }

    /**
     * Whether the notice may be shown for this version: it was not shown for it (or a later one).
     */
    public boolean contains(int gameId, int versionCode) {
        Integer shown = shownVersions.get(gameId);
        return shown == null || shown < versionCode;
    }

    /**
     * Records the version shown and drops the games that are no longer installed.
     */
    public UpgradeHistory update(Map<String, ?> installedGames, int gameId, int versionCode) {
        if (installedGames != null) {
            java.util.Set<Integer> installedIds = new java.util.HashSet<Integer>();
            for (Object info : installedGames.values()) {
                if (info instanceof cn.brivovia.installed.pojo.InstalledGameInfo) {
                    installedIds.add(((cn.brivovia.installed.pojo.InstalledGameInfo) info).gameId);
                }
            }
            Iterator<Integer> it = shownVersions.keySet().iterator();
            while (it.hasNext()) {
                if (!installedIds.contains(it.next())) {
                    it.remove();
                }
            }
        }
        shownVersions.put(gameId, versionCode);
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<Integer, Integer> entry : shownVersions.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("gameId", entry.getKey());
                item.put("versionCode", entry.getValue());
                array.put(item);
            }
            json.put("records", array);
        } catch (Exception ignored) {
        }
        return json;
    }
}
