package cn.brivovia.videoplayer.manager;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * Call-state listener of the inline player: a ringing or answered call runs onCallRunnable,
 * which stops the player.
 */
public class PhoneCallListener extends PhoneStateListener {

    public Runnable onCallRunnable;
    public final WeakReference<PhoneCallListener> listenerRef = new WeakReference<>(this);

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (state != TelephonyManager.CALL_STATE_IDLE && onCallRunnable != null) {
            onCallRunnable.run();
        }
    }
}
