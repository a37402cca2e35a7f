// Stand-in for the Agoo push SDK's message service: an IntentService that turns the intents it
// receives (see TaobaoRegister.deliverMessage) into onMessage / onError / onRegistered /
// onUnregistered calls on its worker thread.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {
    public static final String ACTION_MESSAGE = "org.agoo.android.intent.action.RECEIVE";
    public static final String ACTION_ERROR = "org.agoo.android.intent.action.ERROR";
    public static final String ACTION_REGISTERED = "org.agoo.android.intent.action.REGISTERED";
    public static final String ACTION_UNREGISTERED = "org.agoo.android.intent.action.UNREGISTERED";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_ERROR.equals(action)) {
            onError(this, intent.getStringExtra("error"));
        } else if (ACTION_REGISTERED.equals(action)) {
            onRegistered(this, intent.getStringExtra("device_token"));
        } else if (ACTION_UNREGISTERED.equals(action)) {
            onUnregistered(this, intent.getStringExtra("device_token"));
        } else {
            onMessage(this, intent);
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String deviceId);

    protected abstract void onUnregistered(Context context, String deviceId);
}
