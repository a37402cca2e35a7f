/*
 * Process-wide stat facade. getInstance builds it from GlobalContext's application, while init
 * builds it from the caller's context and also makes sure the tracking-package StatManager exists.
 * The statEvent, trackRecord, trackAction, trackEvent, trackWithExtra, addStat and
 * statEventWithParams methods hand their fields straight to that tracking singleton, which queues
 * and uploads the lines. trackLog and trackEventWithArg are plain aliases. toJson is a static
 * helper that turns a string map into JSON object text.
 */
package cn.brivovia.library.stat.core;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.status.GlobalContext;

public class StatManager {

    private static StatManager instance;

    private final Object lock = new Object();
    /**
     * getInstance and init are both synchronized on the class, so whichever runs first decides
     * which context builds the single instance. The other one then returns that same instance.
     */
    public synchronized static StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager(GlobalContext.getInstance().getApplication());
        }
        return instance;
    }

    private StatManager(Context ctx) {
    }

    /**
     * Creates the process's stat manager with the given context (start-up), and the tracking
     * manager that queues and uploads its lines.
     */
    public synchronized static StatManager init(Context context) {
        if (instance == null) {
            // Falls back to the given context when getApplicationContext returns null.
            instance = new StatManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        // Called only for its side effect: the tracking manager is created at start-up even when
        // this class's instance already existed. The returned value is discarded.
        cn.brivovia.library.stat.tracking.StatManager.getInstance();
        return instance;
    }

    /**
     * A stat line (action, a1, a2) queued through the stat tracking manager.
     */
    public void statEvent(String action, String a1, String a2) {
        cn.brivovia.library.stat.tracking.StatManager.getInstance().recordWithSub(action, a1, a2);
    }

    /**
     * An ad stat line (action, a1, a2, a3, ad id, ad position id) queued through the stat
     * tracking manager.
     */
    public void statEvent(String action, String a1, String a2, String a3, String ad, String adPosition) {
        cn.brivovia.library.stat.tracking.StatManager.getInstance().recordFields(action, a1, a2, a3, ad, adPosition);
    }

    /** A stat line given whole (fields joined by backticks), queued through the tracking manager. */
    public void trackRecord(String line) {
        tracking().trackRecord(line);
    }

    public void trackLog(String line) {
        trackRecord(line);
    }

    public void trackAction(String action, String a1) {
        tracking().trackAction(action, a1);
    }

    public void trackEvent(String action, String a1, String a2) {
        tracking().trackEvent(action, a1, a2);
    }

    public void trackEventWithArg(String action, String a1, String a2) {
        trackEvent(action, a1, a2);
    }

    public void trackEvent(String action, String a1, String a2, String a3) {
        tracking().trackEvent(action, a1, a2, a3);
    }

    public void trackWithExtra(String action, String a1, String a2, String a3) {
        tracking().trackWithExtra(action, a1, a2, a3);
    }

    public void addStat(String action, String a1, String a2, String a3) {
        tracking().addStat(action, a1, a2, a3);
    }

    public void statEventWithParams(String action, String a1, String a2, String a3, Map<String, String> params) {
        tracking().recordWithMap(action, a1, a2, a3, params);
    }

    /**
     * Fetches the tracking singleton on every call instead of keeping it in a field.
     */
    private static cn.brivovia.library.stat.tracking.StatManager tracking() {
        return cn.brivovia.library.stat.tracking.StatManager.getInstance();
    }

    @Deprecated
    public void track(String id) {
    }

    public void track(String eventName, String label) {
        // The label is passed as the category argument, with null for label and ct. So track("e",
        // "x") becomes track("e", "x", null, null).
        track(eventName, label, null, null);
    }

    public void track(String eventName, String category, String label) {
        track(eventName, category, label, null);
    }

    public void track(String eventName, String category, String label, String ct) {
        // Arguments shift by one slot: eventName becomes id, category becomes name, label becomes
        // category and ct becomes label, with needPackageName set to true.
        trackInternal(eventName, category, label, ct, true);
    }

    public void track(StatEvent stat) {
    }

    public void track(String id, String name, String category, String label, Map<String, String> extras) {
    }

    void trackInternal(String id, String name, String category, String label, boolean needPackageName) {
    }

    void setUploadEnabled(String pkgName, boolean enabled) {
    }

    public static String toJson(Map<String, String> map) {
        // A null or empty map gives an empty result, not "{}".
        if (map == null || map.isEmpty()) {
            return "";
        }
        JSONObject o = new JSONObject();
        Set<Map.Entry<String, String>> set = map.entrySet();
        if (set == null || set.isEmpty()) {
            return "";
        }
        // A JSONException on any entry discards everything collected so far and returns the empty
        // result for the whole map.
        try {
            for (Map.Entry<String, String> item : set) {
                o.put(item.getKey(), item.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return o.toString();
    }

}
