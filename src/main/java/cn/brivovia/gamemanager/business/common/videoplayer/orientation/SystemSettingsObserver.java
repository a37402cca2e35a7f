/*
 * Registers a ContentObserver for each Settings.System name and routes its callbacks to the
 * listener stored for the same URI. Two maps keyed by the URI string hold the observer and the
 * listener, and unregisterObserver removes both. The Handler comes from new Handler(), so this
 * object must be built on a thread with a Looper, and callbacks are posted to that thread.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.orientation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;

public class SystemSettingsObserver {

    private static final String TAG = "SystemSettingsObserver";

    private ContentResolver resolver;

    private Context context;

    private Handler handler = new Handler();

    private HashMap<String, SettingContentObserver> observers = new HashMap<String, SettingContentObserver>();

    private HashMap<String, SettingsChangeListener> listeners = new HashMap<String, SettingsChangeListener>();

    public SystemSettingsObserver(Context context) {
        this.context = context;
        initResolver();
    }

    private void initResolver() {
        resolver = context.getContentResolver();
    }

    public void registerObserver(String name, SettingsChangeListener l) {
        // Registered with notifyForDescendants false, so only this exact settings URI triggers the
        // observer.
        Uri uri = Settings.System.getUriFor(name);
        SettingContentObserver observer = new SettingContentObserver(uri.toString(), handler);
        resolver.registerContentObserver(uri, false, observer);

        // A second registration for the same name replaces both map entries, so unregisterObserver
        // later removes only the observer stored last.
        observers.put(uri.toString(), observer);
        listeners.put(uri.toString(), l);

        Log.d(TAG, "registerContentObserver:" + name);
    }

    public void unregisterObserver(String name) {
        Uri uri = Settings.System.getUriFor(name);
        // An unknown name finds no observer and leaves both maps as they were.
        SettingContentObserver observer = observers.remove(uri.toString());
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
        }

        listeners.remove(uri.toString());
    }

    class SettingContentObserver extends ContentObserver {

        private String uriString;

        public SettingContentObserver(String uriString, Handler handler) {
            super(handler);
            this.uriString = uriString;
        }

        @Override
        public boolean deliverSelfNotifications() {

            Log.d(TAG, "ContentObserver:deliverSelfNotifications");

            SettingsChangeListener listener = listeners.get(uriString);
            if (listener != null) {
                // The listener can only turn self notifications off; when it allows them, or no
                // listener is stored, the ContentObserver default applies.
                if (!listener.shouldDeliverSelfNotifications()) {
                    return false;
                }
            }
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {

            Log.d(TAG, "ContentObserver:onChange(" + selfChange + ")");

            // This overload gets no URI, so the lookup uses the URI saved at construction.
            SettingsChangeListener listener = listeners.get(uriString);
            if (listener != null) {
                listener.onSelfChange(selfChange);
            }

            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {

            Log.d(TAG, "ContentObserver:onChange(" + selfChange + ", " + uri.toString() + ")");

            // The lookup uses the incoming URI, which for this observer is the registered one. The
            // base two-argument onChange forwards to the one-argument form, so a single change can
            // reach both onUriChanged and onSelfChange.
            SettingsChangeListener listener = listeners.get(uri.toString());
            if (listener != null) {
                listener.onUriChanged(selfChange, uri);
            }

            super.onChange(selfChange, uri);
        }
    }

    public interface SettingsChangeListener {

        public boolean shouldDeliverSelfNotifications();

        public void onSelfChange(boolean selfChange);

        public void onUriChanged(boolean selfChange, Uri uri);
    }
}
