/*
 * Android CountDownTimer that drives the SMS resend countdown. Each tick reports the whole seconds
 * left to an optional listener. On finish it calls initPresenter and then sends state 7 to the
 * view model's smsCodePresenter.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.CountDownTimer;

public final class SmsCountdownTimer extends CountDownTimer {

    final PhoneLoginViewModel viewModel;
    final PhoneLoginViewModel.CountdownListener listener;


    /**
     * 倒计时固定为60秒，每秒回调一次，传入的时长参数不使用。
     */
    public SmsCountdownTimer(PhoneLoginViewModel viewModel, long millisInFuture, long countDownInterval, PhoneLoginViewModel.CountdownListener listener) {
        super(60000L,1000L);
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (listener != null) {
            // Integer division truncates, so 59,400 ms left is reported as 59 seconds.
            long seconds = millisUntilFinished / 1000L;
            listener.onTick(seconds);
        }
    }

    @Override
    public final void onFinish() {
        viewModel.initPresenter();
        viewModel.smsCodePresenter.notifyState(7);
    }

}
