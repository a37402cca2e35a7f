/*
 * Shows a countdown in a TextView on top of AbstractCountDown. start makes the text visible, each
 * tick formats the remaining time into it, and stop hides it. A registered CountDownListener is
 * told of start, stop and every tick. A tick of zero calls stop, so the listener then gets onStop
 * followed by onTick(0).
 */
package cn.brivovia.guild.biz.home.widget.checkin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources.StringRes;

/**
 * 用于展示倒计时的组件
 */
public class CountDownView extends AbstractCountDown {

    private TextView textView;

    private Context context;

    public CountDownView(Context context, TextView textView) {
        this.textView = textView;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private CountDownListener listener;

    public CountDownListener getListener() {
        return listener;
    }

    /**
     * 设置计时器监听回调器
     *
     * @param listener
     */
    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(long leftTimeInMillis) {
        // The timer is started before the view is shown and the listener notified.
        super.start(leftTimeInMillis);
        textView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void stop() {
        super.stop();
        textView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void tick(long leftTimeInMillis) {
        // Zero marks the end, so the view is hidden instead of showing a zero time.
        if (leftTimeInMillis == 0) {
            stop();
        } else {
            // Example: 125000 ms gives totalMins 2 and leftSecs 5, because 125000 % 60000 is 5000.
            int totalMins = (int) (leftTimeInMillis / (60 * 1000));
            int leftSecs = (int) ((leftTimeInMillis % (60 * 1000)) / 1000);

            // Up to and including 60 minutes shows minutes and seconds. Beyond that it shows whole
            // hours, truncated: 9000000 ms is 150 minutes, which shows as 2.
            if (totalMins <= 60) {
                String countDown = String.format(getContext().getString(StringRes.guild_home_count_down),
                        totalMins, leftSecs);
                showText(countDown);
            } else {
                String countDown = String.format(getContext().getString(StringRes.guild_home_count_down2),
                        totalMins / 60);
                showText(countDown);
            }
        }
        // The listener is notified on every tick, including the zero tick after stop.
        if (listener != null) {
            listener.onTick(leftTimeInMillis);
        }

    }

    private void showText(String text) {
        textView.setText(text);
    }

    public interface OnStateClickListener {
        void onStateClick(View v, int id);
    }

    public interface CountDownListener {
        public void onStart();

        public void onStop();

        public void onTick(long leftTimeInMillis);
    }

}
