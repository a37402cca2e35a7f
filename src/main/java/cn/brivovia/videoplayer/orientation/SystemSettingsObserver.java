/*
 * Registers ContentObservers for system settings and forwards each change to the listener stored
 * for that setting. Both maps are keyed by the setting's content URI string: setListener resolves
 * the key to its URI, registers an observer and stores the listener, removeListener unregisters
 * and drops both, and onChange looks the listener up by the URI the platform passes in.
 */
package cn.brivovia.videoplayer.orientation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

/**
 * 系统设置监听器
 */
public final class SystemSettingsObserver {

    /**
     * 上下文
     */
    private Context context;

    ContentResolver resolver;

    Handler handler;

    HashMap<String, SettingsContentObserver> observers;

    HashMap<String, SettingsListener> listeners;

    public SystemSettingsObserver(Context context) {
        this.observers = new HashMap<String, SettingsContentObserver>();
        this.listeners = new HashMap<String, SettingsListener>();
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be created on a thread that has one, and change notifications are delivered on that
        // thread.
        this.handler = new Handler();
        this.context = context;
        this.resolver = this.context.getContentResolver();
    }

    final class SettingsContentObserver extends ContentObserver {
        /**
         * URI string this observer was registered under.
         */
        private String key;

        public SettingsContentObserver(String key, Handler handler) {
            super(handler);
            this.key = key;
        }

        @Override
        public final boolean deliverSelfNotifications() {
            Log.d("SystemSettingsObserver", "ContentObserver:deliverSelfNotifications");
            return (listeners.get(key) == null) && super.deliverSelfNotifications();
        }

        @Override
        public final void onChange(boolean selfChange) {
            Log.d("SystemSettingsObserver", "ContentObserver:onChange(" + selfChange + ")");
            listeners.get(key);
            super.onChange(selfChange);
        }

        @Override
        public final void onChange(boolean selfChange,
                                   Uri uri) {
            Log.d("SystemSettingsObserver", "ContentObserver:onChange(" + selfChange + ", " + uri.toString() + ")");
            // The lookup uses the URI delivered with the change; a URI with no stored listener is
            // ignored.
            SettingsListener l = listeners.get(uri.toString());
            if (l != null) {
                l.onSettingChanged(uri);
            }
            super.onChange(selfChange, uri);
        }

    }

    public final void setListener(String key, SettingsListener listener) {
        Uri uri = android.provider.Settings.System.getUriFor(key);
        SettingsContentObserver observer = new SettingsContentObserver(uri.toString(), handler);
        // notifyForDescendants is false, so only changes to this exact setting URI are reported.
        this.resolver.registerContentObserver(uri, false, observer);
        this.observers.put(uri.toString(), observer);
        this.listeners.put(uri.toString(), listener);
        Log.d("SystemSettingsObserver", "registerContentObserver:" + key);
    }

    /**
     * For a key that was never set this does nothing: a missing observer skips unregistering and
     * removing an absent listener has no effect.
     */
    public final void removeListener(String key) {
        Uri uri = android.provider.Settings.System.getUriFor(key);
        SettingsContentObserver o = this.observers.remove(uri.toString());
        if (o != null) {
            this.resolver.unregisterContentObserver(o);
        }
        this.listeners.remove(uri.toString());
    }

    public interface SettingsListener {
        /**
         * 设置改变
         */
        public void onSettingChanged(Uri uri);
    }

}
