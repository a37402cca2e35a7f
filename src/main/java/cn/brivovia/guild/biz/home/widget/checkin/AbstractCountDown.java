/*
 * Drives a countdown by keeping one TickCountdown at a time and forwarding its callbacks to the
 * subclass's tick method. start cancels any running timer before creating a new one, so only the
 * latest timer feeds this instance, while stop and reset cancel and drop it. The timer holds its
 * owner only through a weak reference, so once the owner has been collected the next callback
 * cancels the timer instead of ticking. onFinish reports zero as the remaining time.
 */
package cn.brivovia.guild.biz.home.widget.checkin;

import java.lang.ref.WeakReference;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.voice.util.TickCountdown;

/**
 * 抽象的倒计时计数器
 */
public abstract class AbstractCountDown implements CountDownCallback {

    /**
     * The active timer, or null when none is running; cancelTimer clears it so a later start
     * begins fresh.
     */
    private TickCountdown timer;

    /**
     * 重置
     */
    public void reset() {
        stop();
    }

    @Override
    public void start(long leftTimeInMillis) {
        // Cancels the previous timer first so two timers never tick the same instance.
        cancelTimer();
        timer = new WeakCountDownTimer(this, leftTimeInMillis);
        timer.start();
    }

    @Override
    public void stop() {
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 一个弱引用的计时器
     */
    private static class WeakCountDownTimer extends TickCountdown {

        private WeakReference<AbstractCountDown> reference;

        public WeakCountDownTimer(AbstractCountDown editText, long leftTimeInMillis) {
            super(leftTimeInMillis);
            reference = new WeakReference<AbstractCountDown>(editText);
        }

        @Override
        public void onStart(long time) {
            // Each callback re-reads the weak reference because the owner may be collected between
            // ticks.
            AbstractCountDown countDown = reference.get();
            if (null != countDown) {
                countDown.tick(time);
            } else {
                NgLog.d("reference is null, cancel it.");
                cancel();
            }
        }

        @Override
        public void onTick(long leftTimeInMillis) {
            AbstractCountDown countDown = reference.get();
            if (null != countDown) {
                countDown.tick(leftTimeInMillis);
            } else {
                NgLog.d("reference is null, cancel it.");
                cancel();
            }
        }

        @Override
        public void onFinish() {
            AbstractCountDown countDown = reference.get();
            if (null != countDown) {
                // Finishing is reported as a tick of zero, which subclasses treat as the end.
                countDown.tick(0);
            } else {
                NgLog.d("reference is null, cancel it.");
                cancel();
            }
        }
    }
}
