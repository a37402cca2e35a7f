// Stand-in for the cloud-game player SDK's loader (the streaming service is not rebuilt here):
// init records the ids and answers true, load answers onLoadSuccess.
package com.ishunwan.player.playinterface;

import android.content.Context;

public class SWPlayLoader {
    private static SWPlayLoader instance;

    public interface LoaderCallback {
        void onLoadSuccess();

        void onLoadError(int code, String msg);
    }

    private final String deviceId;
    private final String userId;
    private boolean debugMode;
    private LoaderCallback listener;

    private SWPlayLoader(String deviceId, String userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }

    public static synchronized boolean init(String appId, String appKey, String deviceId, String userId) {
        instance = new SWPlayLoader(deviceId, userId);
        return true;
    }

    public static synchronized SWPlayLoader get() {
        return instance;
    }

    public void setDebugMode(boolean debug) { debugMode = debug; }
    public void setListener(LoaderCallback l) { listener = l; }

    public void load(Context context) {
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }
}
