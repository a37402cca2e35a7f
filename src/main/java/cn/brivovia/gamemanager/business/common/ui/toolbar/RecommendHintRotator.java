/*
 * Rotates a hint text: while started, it asks the framework for a recommended keyword every five
 * seconds and shows it. A keyword-change notification shows one at once and restarts the timer.
 * start registers for the notification and schedules the first run, stop unregisters and cancels,
 * and run reschedules itself while running. All scheduling uses a main-looper handler, so the
 * TextView is only touched on the main thread.
 */
package cn.brivovia.gamemanager.business.common.ui.toolbar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;

/**
 * 搜索框的推荐词轮播：推荐词到达（home_recomend_keyword_change）时显示一个，之后每隔一段时间换一个。
 */
class RecommendHintRotator implements NotificationListener, Runnable {

    private static final long ROTATE_INTERVAL = 5000L;

    private final TextView hintText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    RecommendHintRotator(TextView hintText) {
        this.hintText = hintText;
    }

    void start() {
        // Avoids registering twice and starting a second chain of runs.
        if (running) {
            return;
        }
        running = true;
        Framework.getInstance().getEnvironment().registerNotification("home_recomend_keyword_change", this);
        handler.postDelayed(this, ROTATE_INTERVAL);
    }

    void stop() {
        running = false;
        Framework.getInstance().getEnvironment().unregisterNotification("home_recomend_keyword_change", this);
        handler.removeCallbacks(this);
    }

    @Override
    public void onNotify(Notification notification) {
        // Removing pending runs before posting keeps only one run queued.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /**
     * 取一个推荐词显示，再安排下一次
     */
    @Override
    public void run() {
        if (!running) {
            // Returns without rescheduling, so the chain of runs ends.
            return;
        }
        Bundle bundle = Framework.getInstance().getEnvironment().sendMessageSync("SEARCH_GET_RECOMMEND_TEXT");
        String text = bundle == null ? null : bundle.getString("recommend_keyword_text");
        // A missing or empty keyword leaves the current hint in place.
        if (!TextUtils.isEmpty(text) && hintText != null) {
            hintText.setText(text);
        }
        handler.postDelayed(this, ROTATE_INTERVAL);
    }
}
