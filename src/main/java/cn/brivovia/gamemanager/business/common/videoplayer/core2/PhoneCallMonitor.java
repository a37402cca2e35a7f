/*
 * Registers itself with the system TelephonyManager for call-state events and relays each change
 * to a PhoneStateCallback. startListening subscribes, and stopListening unsubscribes and then
 * drops the callback, so late events reach no one.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core2;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * 电话状态
 */
public class PhoneCallMonitor extends PhoneStateListener {

    private WeakReference<PhoneStateListener> listenerRef = new WeakReference<PhoneStateListener>(this);
    private PhoneStateCallback callback;

    public PhoneCallMonitor(PhoneStateCallback cb) {
        this.callback = cb;
    }

    public void startListening(Context c) {
        try {
            TelephonyManager tm = (TelephonyManager)c.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A VerifyError is swallowed like the SecurityException, so a failed registration just
            // leaves calls unreported.
            tm.listen(listenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // 未授予电话权限时会抛出异常，忽略
        } catch (VerifyError e) {
        }
    }

    public void stopListening(Context c) {
        try {
            TelephonyManager tm = (TelephonyManager)c.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(listenerRef.get(), PhoneStateListener.LISTEN_NONE);
        }catch (SecurityException e) {
            // 未授予电话权限时会抛出异常，忽略
        } catch (VerifyError e) {
        }
        // listenerRef becomes null, so this instance is meant to be started once and stopped once.
        listenerRef = null;
        callback = null;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (callback != null) {
            callback.onPhoneState(state, incomingNumber);
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
