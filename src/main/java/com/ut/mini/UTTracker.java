package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records hits with the app's common fields. Records wait in a bounded queue (the oldest go first
 * when it is full) until they are taken for sending.
 */
public class UTTracker {

    static final int MAX_PENDING = 500;

    private final UTAnalytics analytics;
    private final List<Map<String, String>> pending = new ArrayList<>();

    UTTracker(UTAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> record = new HashMap<>(analytics.commonFields());
        record.putAll(hit);
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(record);
        }
        if (analytics.isLogEnabled()) {
            Log.d("UTTracker", "send " + record);
        }
    }

    /**
     * Takes all waiting records.
     */
    public List<Map<String, String>> drainPending() {
        synchronized (pending) {
            List<Map<String, String>> out = new ArrayList<>(pending);
            pending.clear();
            return out;
        }
    }
}
