// Stand-in for the ACCS push SDK's client: keeps the config per tag and an app receiver, and answers
// bindUser at once. There is no push server here: a test hands data to deliverData, which goes to the
// receiver's onData.
package com.taobao.accs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ACCSClient {
    private static final Map<String, AccsClientConfig> CONFIGS = new ConcurrentHashMap<>();
    private static volatile IAppReceiver appReceiver;

    public static void init(Context context, AccsClientConfig config) {
        CONFIGS.put(config.tag, config);
    }

    public static AccsClientConfig getConfig(String tag) {
        return CONFIGS.get(tag);
    }

    public static void setAppReceiver(IAppReceiver receiver) {
        appReceiver = receiver;
        if (receiver != null) {
            receiver.onBindApp(0);
        }
    }

    /** Binds the user to this device's channel; the app receiver hears the result at once. */
    public static void bindUser(String userId) {
        IAppReceiver receiver = appReceiver;
        if (receiver != null) {
            receiver.onBindUser(userId, 200);
        }
    }

    /** Hands data to the app receiver as if the server had sent it; false when no receiver is set. */
    public static boolean deliverData(String serviceId, String dataId, byte[] data) {
        IAppReceiver receiver = appReceiver;
        if (receiver == null) {
            return false;
        }
        receiver.onData(serviceId, dataId, data);
        return true;
    }
}
