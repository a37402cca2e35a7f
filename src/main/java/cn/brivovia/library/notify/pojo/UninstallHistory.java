package cn.brivovia.library.notify.pojo;

import org.json.JSONObject;

/**
 * Shows of the "install the downloaded package" notice.
 */
public class UninstallHistory extends NotifyHistory {

    /**
     * A package is offered at most this many times.
     */
    public static final int MAX_SHOW_COUNT = 3;

    public static UninstallHistory fromJson(JSONObject json) {
        UninstallHistory history = new UninstallHistory();
        history.readRecords(json);
        return history;
    }

    /**
     * Whether the game's notice may be shown: not yet shown {@link #MAX_SHOW_COUNT} times.
     */
    public boolean contains(int gameId) {
        ShowRecord record = findRecord(gameId);
        return record == null || record.showCount < MAX_SHOW_COUNT;
    }
}
