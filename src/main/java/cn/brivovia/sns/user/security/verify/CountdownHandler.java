/*
 * Ticks the presenter's resend countdown: each message decrements the shared counter, queues the
 * next tick one second later and refreshes the button.
 */
package cn.brivovia.sns.user.security.verify;

import android.os.Handler;

final class CountdownHandler extends Handler {

    final PhoneVerifyPresenter presenter;

    CountdownHandler(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        --presenter.countdown;
        presenter.handler.sendEmptyMessageDelayed(1, 1000L);
        presenter.updateCountdown(presenter.countdown);
    }
}
