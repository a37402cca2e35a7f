package cn.brivovia.hybird.api.bridge.data;

import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;

/**
 * Records that the user reached a native feature (by its name), with the time of the last visit,
 * in the preferences the web pages' bridge data is kept in.
 */
public final class BridgeDataRecorder {

    static final String PREFS = "bridge_data_record";

    private BridgeDataRecorder() {
    }

    public static void record(String name) {
        BrivoViaClientApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putLong(name, System.currentTimeMillis()).apply();
    }
}
