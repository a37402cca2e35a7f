/*
 * Forwards three sources to abstract hooks: phone call states through a PhoneCallMonitor, the
 * screen-off broadcast through a receiver, and configuration changes. The listeners start in
 * onCreate and stop in onDestroy, so a subclass gets events only between those two calls.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the full-screen video activities: hands phone call states, the screen-off broadcast and
 * configuration changes to the subclass.
 */
public abstract class BaseVideoActivity extends Activity {
    /**
     * Created in onCreate; stopped and cleared in onDestroy.
     */
    private PhoneCallMonitor phoneCallMonitor;

    /**
     * Passes every broadcast it receives to onBroadcastReceive; it is registered only for
     * screen-off.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneCallMonitor = new PhoneCallMonitor(new PhoneStateCallback() {
            @Override
            public void onPhoneState(int callState, String incomingNumber) {
                // Qualified with BaseVideoActivity.this because an unqualified call here would
                // resolve to this callback's own onPhoneState and call itself.
                BaseVideoActivity.this.onPhoneState(callState, incomingNumber);
            }
        });
        phoneCallMonitor.startListening(this);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; it runs before super.onDestroy, like the monitor
        // shutdown.
        unregisterReceiver(receiver);
        if (phoneCallMonitor != null) {
            phoneCallMonitor.stopListening(this);
            phoneCallMonitor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The subclass hook runs after the framework has applied the new configuration.
        onConfigChanged(newConfig);
    }

    protected abstract void onPhoneState(int callState, String incomingNumber);

    protected abstract void onBroadcastReceive(Context context, Intent intent);

    protected abstract void onConfigChanged(Configuration newConfig);
}
