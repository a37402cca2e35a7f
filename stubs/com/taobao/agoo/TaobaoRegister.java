// Stand-in for the Agoo push SDK's registration. There is no push server: register answers a
// device token made once on this device (kept in preferences), bindAgoo and setAlias record the
// binding, and deliverMessage hands a message (an Intent with a "body" extra) to the app's message
// service, the class named by setAgooMsgReceiveService (see TaobaoBaseIntentService).
package com.taobao.agoo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class TaobaoRegister {
    private static final String PREFS = "agoo_stand_in";
    private static volatile int env;
    private static volatile String msgReceiveService;
    private static volatile String alias;
    private static volatile boolean bound;
    private static volatile String deviceToken;

    public static void setEnv(Context context, int e) { env = e; }
    public static int getEnv() { return env; }

    public static void setAgooMsgReceiveService(String className) { msgReceiveService = className; }
    public static String getAgooMsgReceiveService() { return msgReceiveService; }

    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        deviceToken = token;
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public static String getDeviceToken() { return deviceToken; }

    public static void bindAgoo(Context context, ICallback callback) {
        if (deviceToken == null) {
            if (callback != null) callback.onFailure("not_registered", "register first");
            return;
        }
        bound = true;
        if (callback != null) callback.onSuccess();
    }

    public static boolean isBound() { return bound; }

    public static void unbindAgoo(Context context, ICallback callback) {
        bound = false;
        alias = null;
        if (callback != null) callback.onSuccess();
    }

    public static void setAlias(Context context, String a, ICallback callback) {
        if (!bound) {
            if (callback != null) callback.onFailure("not_bound", "bindAgoo first");
            return;
        }
        alias = a;
        if (callback != null) callback.onSuccess();
    }

    public static String getAlias() { return alias; }

    /** Hands a message to the app's message service; false when no service class is set. */
    public static boolean deliverMessage(Context context, Intent message) {
        String service = msgReceiveService;
        if (service == null) {
            return false;
        }
        Intent intent = new Intent(message);
        intent.setComponent(new ComponentName(context.getPackageName(), service));
        intent.setAction(TaobaoBaseIntentService.ACTION_MESSAGE);
        return context.startService(intent) != null;
    }
}
