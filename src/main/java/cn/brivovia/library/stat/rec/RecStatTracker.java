package cn.brivovia.library.stat.rec;

import cn.brivovia.library.stat.tracking.StatManager;

import java.util.Map;

/**
 * Sends the recommendation system its copy of a stat record, under the action prefixed "recsys_".
 */
public final class RecStatTracker {

    private static final RecStatTracker INSTANCE = new RecStatTracker();

    public static RecStatTracker getInstance() {
        return INSTANCE;
    }

    public void track(String action, String a1, String a2, String a3, Map<String, String> extras) {
        StatManager.getInstance().recordWithMap("recsys_" + action, a1, a2, a3, extras);
    }
}
