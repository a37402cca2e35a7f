/*
 * Turns system signals into three abstract hooks for a full-screen player activity. onCreate
 * registers one receiver for headset plug and screen on/off broadcasts plus a call-state listener,
 * and onDestroy undoes both. Configuration changes reach the hook after the framework has handled
 * them. Subclasses only implement the hooks and leave the registrations to this base.
 */
package cn.brivovia.videoplayer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Base of the full-screen player activity: hands on the headset and screen broadcasts
 * (onScreenStateChanged), configuration changes (onConfigChanged) and phone calls
 * (onPlayerMessage: 1 ringing, 2 in a call).
 */
public abstract class BasePlayerActivity extends Activity {

    /**
     * Passed as what to onPlayerMessage, with the phone number as the message.
     */
    public static final int MESSAGE_CALL_RINGING = 1;
    public static final int MESSAGE_CALL_OFFHOOK = 2;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenStateChanged(context, intent);
        }
    };

    /**
     * The anonymous listener holds the activity, so it must be detached in onDestroy.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Only ringing and off-hook are forwarded; the idle state after a call is dropped, so
            // no end-of-call signal reaches subclasses.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                onPlayerMessage(MESSAGE_CALL_RINGING, phoneNumber);
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                onPlayerMessage(MESSAGE_CALL_OFFHOOK, phoneNumber);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One filter for three actions, so onScreenStateChanged must check the intent's action to
        // tell them apart.
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the listener is never attached and no call messages arrive.
        if (telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy going to detach the phone listener.
        try {
            unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The hook runs after super, so the framework has already applied the new configuration.
        onConfigChanged(newConfig);
    }

    protected abstract void onPlayerMessage(int what, String message);

    protected abstract void onScreenStateChanged(Context context, Intent intent);

    protected abstract void onConfigChanged(Configuration newConfig);
}
