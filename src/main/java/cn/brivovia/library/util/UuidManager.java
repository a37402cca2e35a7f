package cn.brivovia.library.util;

import android.text.TextUtils;

import java.util.UUID;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DelayedStringProvider.ValueCallback2;

/**
 * Manager class for stored and loaded UUID.
 */
public class UuidManager {
    
    /**
     * pref key for the uuid
     */
    public static final String PREF_UUID_KEY = "pref_uuid";
    
    /**
     * Uuid
     */
    private static String uuid;
    
    private static DelayedStringProvider uuidLoader = new DelayedStringProvider() {

        @Override
        protected synchronized String fetchValue() {
            String uuid = GlobalContext.getInstance().getStorage().getString(PREF_UUID_KEY, null);
            if(!TextUtils.isEmpty(uuid)) {
                return uuid;
            } else if(IPCProcessState.getInstance().isMainProcess()) {
                uuid = UUID.randomUUID().toString();
                if (GlobalContext.getInstance().getApplication().getPackageName().endsWith(".love")) {
                    // The first four characters are replaced, so the length stays 36.
                    uuid = "love" + uuid.substring(4);
                }
                GlobalContext.getInstance().getStorage().putString(PREF_UUID_KEY, uuid);
                return uuid;
            }
            return uuid;
        }
        
    };
    
    /**
     * Get the uuid directly without extra operations. If the uuid is not loaded
     * or not saved into share preferences, a null may be returned.
     * 
     * @return The saved UUID or null.
     */
    public static String getUuid() {
        // An empty result is not cached, so later calls read storage again.
        if(TextUtils.isEmpty(uuid)) {
            uuid = uuidLoader.getValue();
        }
        return uuid;
    }
    
    /**
     * Request for uuid. When the uuid is loaded into memory, the callback will
     * be invoked immediately. If load failed, a {@link Exception} will be
     * passed to callback. If timeout, <code>callback.onTimeout(int)</code> will
     * be invoke.
     * 
     * @param callback
     * @param timeout
     */
    public static void requestUuid(final ValueCallback2 callback, int timeout) {
        if(TextUtils.isEmpty(uuid)) {
            // The loaded value is cached only on success; errors and timeouts leave it empty, so
            // the next request tries again.
            uuidLoader.requestValue(new ValueCallback2() {

                @Override
                public void onError(Exception e) {
                    if(null != callback) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onSuccess(String value) {
                    uuid = value;
                    if(null != callback) {
                        callback.onSuccess(value);
                    }
                }

                @Override
                public void onTimeout(int timeout) {
                    if(null != callback) {
                        callback.onTimeout(timeout);
                    }
                }
                
            }, timeout);
        } else {
            // When the value is already cached, the callback runs right away on the calling
            // thread.
            if(null != callback) {
                callback.onSuccess(uuid);
            }
        }
    }

}
