/*
 * Starts BridgeActivity for a request intent and later runs the callback that belongs to it.
 * launch stores the callback under a fresh id, puts the id into the intent and starts the activity
 * in a new task. invokeCallback, given that id back, runs the callback once and removes it.
 * Subclasses mark the kind of request under TYPE_KEY.
 */
package com.brivovia.library;

import android.content.Context;
import android.content.Intent;

import com.brivovia.library.permissionmanaager.bridge.BridgeActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BridgeRequest {

    protected static final String TYPE_KEY = "KEY_TYPE";
    protected static final String PERMISSIONS_KEY = "KEY_PERMISSIONS";
    protected static final String GO_SETTING_KEY = "KEY_GO_SETTING";

    private static final String REGISTER_ID_KEY = "KEY_REGISTER_ID";

    /**
     * Static map shared by all requests. An entry stays until invokeCallback is called with its
     * id.
     */
    private static final Map<String, Callback> callbacks = new ConcurrentHashMap<>();
    private static volatile int requestSeq = 100;

    protected final void launch(Context context, Intent request, Callback callback) {
        // The callback is registered before startActivity, so it is in place when the id comes
        // back.
        String registerId = nextRequestId();
        callbacks.put(registerId, callback);
        request.setClass(context, BridgeActivity.class);
        // Starting an activity from a non-Activity context, such as the application context the
        // builders pass in, needs this flag.
        request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.putExtra(REGISTER_ID_KEY, registerId);
        context.startActivity(request);
    }

    public static void invokeCallback(String registerId) {
        // An unknown id does nothing. A null callback is removed without being run.
        Iterator<Map.Entry<String, Callback>> iterator = callbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Callback> entry = iterator.next();
            if (!entry.getKey().equals(registerId)) {
                continue;
            }
            if (entry.getValue() != null) {
                entry.getValue().onCallback();
            }
            iterator.remove();
            break;
        }

    }

    /**
     * Synchronized so that concurrent calls never get the same number. Ids run from
     * "cn.brivovia.library.perm100" upward.
     */
    private static synchronized String nextRequestId() {
        return "cn.brivovia.library.perm" + (requestSeq++);
    }

    public interface Callback {
        void onCallback();
    }

}
