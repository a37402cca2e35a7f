/*
 * Polls the running processes every five seconds on the main looper and reports when the
 * foreground package changes. checkTask calls checkForeground and posts itself again while not
 * paused; start and stop add and remove it. WatchReceiver sets the shared paused flag on screen
 * and pause or resume broadcasts, and runs a check for any other action. Listeners sit in a static
 * list shared by all instances, and each change calls every listener with the new package, the
 * previous one and a level string naming what triggered the check.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.brivovia.framework.monitor.launch.LaunchListener;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监视前台应用：屏幕亮着时定时查看前台应用，变化时通知各监听者。
 * 屏幕关闭或收到 AppLaunchServicePAUSE 时暂停，屏幕打开或 AppLaunchServiceRESUME 时继续。
 */
public final class AppLaunchWatcher {

    /**
     * Milliseconds between polls: 5000 is five seconds.
     */
    static final long CHECK_INTERVAL = 5000L;

    /**
     * 服务启动的时间
     */
    public static long startTime;

    /**
     * Copy-on-write, so a listener can be added or removed while a notification loop is iterating.
     */
    private static final List<LaunchListener> listeners = new CopyOnWriteArrayList<>();

    public final Context context;

    public final BroadcastReceiver receiver;

    /**
     * Set by the receiver; while it is true, both the poll loop and checkForeground do nothing.
     */
    public boolean paused;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkForeground("poll");
            // Posting again only while not paused ends the loop after a pause, even if stop was
            // never called.
            if (!paused) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    private String lastPackageName;

    public AppLaunchWatcher(Context context) {
        this.context = context;
        this.receiver = new WatchReceiver();
    }

    public static void addListener(LaunchListener listener) {
        // The contains check keeps one entry per listener by equals, so adding the same listener
        // twice does not notify it twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LaunchListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        // Removing first leaves at most one pending checkTask, so calling start twice does not
        // double the polling rate.
        handler.removeCallbacks(checkTask);
        if (!paused) {
            handler.post(checkTask);
        }
    }

    public void stop() {
        handler.removeCallbacks(checkTask);
    }

    final void checkForeground(String level) {
        if (paused) {
            return;
        }
        // A null result, meaning no foreground process was found, leaves lastPackageName unchanged
        // and notifies nobody.
        String current = getForegroundPackage();
        if (current != null && !current.equals(lastPackageName)) {
            String previous = lastPackageName;
            // On the first detected change, previous is still null.
            lastPackageName = current;
            StatLogger.debug("AppLaunch#foreground " + previous + " -> " + current);
            for (LaunchListener listener : listeners) {
                listener.onLaunchChanged(current, previous, level);
            }
        }
    }

    private String getForegroundPackage() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first foreground process that has packages wins, and only its first package is
            // reported.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.pkgList != null && info.pkgList.length > 0) {
                return info.pkgList[0];
            }
        }
        return null;
    }

    final class WatchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action) || "AppLaunchServicePAUSE".equals(action)) {
                paused = true;
                stop();
            } else if (Intent.ACTION_SCREEN_ON.equals(action) || "AppLaunchServiceRESUME".equals(action)) {
                paused = false;
                start();
            } else {
                // For any other action, the action string itself is passed on as the level.
                checkForeground(action);
            }
        }
    }
}
