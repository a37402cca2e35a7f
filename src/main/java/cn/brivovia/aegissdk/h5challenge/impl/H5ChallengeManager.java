/*
 * Bridges an app's challenge request to a native challenge screen and back to the app's callback.
 * launch parses the JSON data, stores the callback under a new numeric id and asks ChallengeProxy
 * to open the challenge with that id. The result returns later as a Message to the main-looper
 * handler, which looks up the callback by its callbackId, drops it from the map and calls
 * onResult. The id-to-callback map is the only state shared between the launching call and the
 * handler.
 */
package cn.brivovia.aegissdk.h5challenge.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.aegissdk.device.ChallengeProxy;
import cn.brivovia.aegissdk.h5challenge.api.ChallengeCallback;
import cn.brivovia.aegissdk.h5challenge.api.ChallengeLauncher;
import cn.brivovia.aegissdk.message.BridgeMessageType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class H5ChallengeManager implements ChallengeLauncher {

    private static H5ChallengeManager INSTANCE = new H5ChallengeManager();

    /**
     * Ids come from incrementAndGet, so the first is "1", then "2", and none repeats within the
     * process, even across threads.
     */
    private AtomicLong callbackIdSeq = new AtomicLong(0);

    // callbackid -> ChallengeCallback，内部保存所有app端被唤起的callback实例
    private ConcurrentHashMap<String, ChallengeCallback> callbacks = new ConcurrentHashMap<String, ChallengeCallback>();

    public static H5ChallengeManager getInstance() {
        return INSTANCE;
    }

    private H5ChallengeManager() {

    }


    private ChallengeCallback getCallback(String callbackId) {
        Log.i("H5ChallengeComp", String.format("[getH5NcCallBack]callbackId=[%s]", callbackId));
        ChallengeCallback cb = null;
        if (callbackId != null) {
            cb = callbacks.get(callbackId);
            if (cb != null) {
                return cb;
            }
        }
        Log.w("H5ChallengeComp", "[getH5NcCallBack]callback is null");
        return null;
    }

    private void handleResult(Message msg) {
        Bundle extras = msg.getData();
        String callbackId = extras.getString("callbackId");
        ChallengeCallback callback = getCallback(callbackId);
        // The entry is removed before onResult runs, so a second result message with the same id
        // finds no callback and only logs an error.
        removeCallback(callbackId);
        // Missing keys fall back to Bundle defaults: false for result, null for the strings and 0
        // for challengeType.
        boolean result = extras.getBoolean("result");
        String msg1 = extras.getString("msg");
        String challengeData = extras.getString("challengeData");
        int challengeType = extras.getInt("challengeType");

        try {
            if (callback != null) {
                callback.onResult(result, msg1, challengeData, challengeType);
                Log.i("H5ChallengeComp", "[handleH5NcMessage]callback onResult finished!");
            } else {
                Log.e("H5ChallengeComp", "[handleH5NcMessage]Fail to get callback instance, null reference!");
            }
        } catch (Exception e1) {
            Log.e("H5ChallengeComp", "[handleH5NcMessage]Exception!", e1);
        }
    }

    private void removeCallback(String callbackId) {
        if (callbackId != null) {
            callbacks.remove(callbackId);
        }
    }

    /**
     * Bound to the main looper, so onResult is called on the UI thread. Only
     * H5C_RESULTMSG_FOR_NATIVE is acted on; any other what value is logged.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BridgeMessageType type = BridgeMessageType.fromValue(msg.what);
            switch (type) {
                case H5C_RESULTMSG_FOR_NATIVE:
                    handleResult(msg);
                    break;
                default:
                    Log.e("H5ChallengeComp", String.format("[handleMessage] unexpected message type!msgid=[%s]", msg.what));
                    break;
            }
        }
    };


    /*
     * @see cn.brivovia.aegissdk.h5challenge.api.ChallengeLauncher#launch(android.content.Context, java.lang.String, cn.brivovia.aegissdk.h5challenge.api.ChallengeCallback)
     */
    @Override
    public boolean launch(Context context, String data, ChallengeCallback callback) {
        try {
            // getString throws JSONException when "url" or "challengeSig" is absent, which lands
            // in the catch and makes launch return false. The isEmpty checks below reject keys
            // that are present but empty.
            JSONObject challenge = new JSONObject(data);
            String uri = challenge.getString("url");
            String challengeSig = challenge.getString("challengeSig");
            if (callback != null && !TextUtils.isEmpty(uri) && !TextUtils.isEmpty(challengeSig)) {
                // The callback is stored before the open call so that a result arriving on the
                // handler can already find it under this id.
                String callbackId = String.valueOf(callbackIdSeq.incrementAndGet());
                // 先缓存callback instance
                callbacks.put(callbackId, callback);
                // 由"通讯层"具体实现唤起动作
                return ChallengeProxy.openNativeChallenge(context, callbackId, uri, challengeSig);
            } else {
                Log.e("H5ChallengeComp", "[popH5Challenge] invalid param!");
            }
        } catch (Exception e1) {
            Log.e("H5ChallengeComp", "[popH5Challenge]Exception!", e1);
        }
        return false;
    }
}
