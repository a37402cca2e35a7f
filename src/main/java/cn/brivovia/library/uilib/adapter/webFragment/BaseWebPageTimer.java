/*
 * Counts down for 2000 ms with 1000 ms ticks. On finishing it cancels the fragment's scrollTimer
 * and clears that field.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.CountDownTimer;

final class BaseWebPageTimer extends CountDownTimer {
    final BaseWebPageFragment fragment;

    BaseWebPageTimer(BaseWebPageFragment fragment, long remoteInterval, long countDownInterval) {
        super(2000, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long remote) {

    }

    @Override
    public final void onFinish() {
        fragment.scrollTimer.cancel();
        // Nulling the field lets the fragment tell that no timer is running.
        fragment.scrollTimer = null;
    }
}
