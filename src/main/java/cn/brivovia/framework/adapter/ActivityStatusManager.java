/*
 * Tracks which activities of the process exist and which are started, and turns the started count
 * into app-level foreground and background events. The lifecycle callbacks feed two key lists:
 * onActivityStarted pushes a key and fires the foreground event when the count reaches one, and
 * onActivityStopped removes the key and fires the background event when the stack empties. Each
 * event updates the static isInForeground flag, calls every live weak listener and sends a message
 * to other processes; the background event also broadcasts an intent. The created list only
 * decides when pullUpRoot is cleared.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.stat.log.StatLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityStatusManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStatusManager instance;

    /**
     * Written here on each transition, and also by LauncherController when it handles the
     * main_pro_into_foreground and main_pro_into_background messages.
     */
    public static boolean isInForeground = false;

    /**
     * Activity生命周期状态监听器接口
     */
    public interface ActivityStatusListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Set through setPullUpRoot and reset to null once the last created activity is destroyed.
     */
    public String pullUpRoot;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from building two managers.
     */
    public static ActivityStatusManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStatusManager.class) {
                if (instance == null) {
                    instance = new ActivityStatusManager();
                }
            }
        }
        return instance;
    }

    // 已创建Activity标识的列表
    private final List<String> createdActivities = new ArrayList<>();

    // 用栈维护已启动的Activity,并且支持从中间移除指定的Activity
    private final Stack<String> startedActivities = new Stack<>();

    // 注册的状态监听器列表（弱引用）
    private Set<WeakReference<ActivityStatusListener>> listeners = null;

    /**
     * Both branches give a set that several threads can add to; the ConcurrentHashMap-backed one
     * can also be iterated by the listener loops without a ConcurrentModificationException while
     * listeners are being added.
     */
    private ActivityStatusManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listeners = Collections.newSetFromMap(new ConcurrentHashMap<WeakReference<ActivityStatusListener>, Boolean>());
        } else {
            listeners = Collections.synchronizedSet(new HashSet<WeakReference<ActivityStatusListener>>());
        }
    }

    /**
     * Only a weak reference is kept, so registering does not keep the listener alive. Adding the
     * same listener twice stores it twice, because each call wraps it in a new reference that does
     * not compare equal to the old one.
     */
    public final void addListener(ActivityStatusListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public final void setPullUpRoot(String root) {
        StatLogger.log("ActivityStatusManager onNewPullUpFrom root=" + root);
        pullUpRoot = root;
    }

    public final boolean hasStartedActivity() {
        return startedActivities.size() > 0;
    }

    /**
     * The key is the class name followed by the object's hashCode; an activity hashing to 12345
     * gives its class name with 12345 appended.
     */
    private static String getActivityKey(Object o) {
        return o.getClass().getName() + o.hashCode();
    }

    private void onAppForeground() {
        StatLogger.logEvent("ActivityStatusManager app into foreground!");

        isInForeground = true;

        // A listener that has been collected returns null from get and is skipped; its entry stays
        // in the set.
        for (WeakReference<ActivityStatusListener> wl : listeners) {

            ActivityStatusListener l = wl.get();

            if (l != null)
                l.onForeground();
        }

        // 将消息发送给其他进程
        try {
            // A failed cross-process send is swallowed so it cannot abort the transition; the flag
            // and listeners have already been updated by then.
            IPCMessageTransfer.sendMessage("main_pro_into_foreground", new Bundle());
        } catch (Exception e) {

        }
    }

    private void onAppBackground() {
        StatLogger.logEvent("ActivityStatusManager app into background!");

        isInForeground = false;

        for (WeakReference<ActivityStatusListener> wl : listeners) {
            ActivityStatusListener l = wl.get();

            if (l != null)
                l.onBackground();
        }

        // 将消息发送给其他进程
        try {
            // An exception here is swallowed, so the broadcast below still goes out.
            IPCMessageTransfer.sendMessage("main_pro_into_background", new Bundle());
        } catch (Exception e) {

        }

        // 向客户端广播应用切换到后台
        BrivoViaClientApplication.getUpgradedApplication().sendBroadcast(new Intent("app_into_background"));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        if (activity != null) {
            String key = getActivityKey(activity);
            // The contains check keeps one entry per key when the callback repeats for the same
            // instance.
            if (!createdActivities.contains(key)) {
                StatLogger.log("ActivityStatusManager onActivityCreate " + key);
                createdActivities.add(key);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (activity != null) {
            String key = getActivityKey(activity);
            // A key already on the stack is skipped, so a repeated start cannot grow the count and
            // foreground fires only on the step from zero to one. Starting A and then B fires it
            // for A only.
            if (!startedActivities.contains(key)) {
                StatLogger.log("ActivityStatusManager onActivityStart " + key);
                startedActivities.push(key);

                if (startedActivities.size() == 1) {
                    onAppForeground();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivityPaused(Activity activity) {


    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (activity != null) {
            String key = getActivityKey(activity);
            StatLogger.log("ActivityStatusManager onActivityStop " + key);
            // Removes the key wherever it sits, not only at the top. A key that was never pushed
            // leaves the stack unchanged, so if the stack was already empty the background event
            // runs again.
            startedActivities.remove(key);


            // With A and B started the size is two; stopping A leaves one, and only stopping B
            // leaves zero and fires the background event.
            if (startedActivities.isEmpty()) {
                onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            String key = getActivityKey(activity);
            createdActivities.remove(key);

            // The clear happens before the log line below, so the destroy of the last activity
            // logs root=null.
            if (createdActivities.isEmpty()) {
                pullUpRoot = null;
            }
            StatLogger.log("ActivityStatusManager onActivityDestroy " + key + " root=" + pullUpRoot);
        }
    }
}
