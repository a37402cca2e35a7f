/*
 * Starts loading the Apollo player through UCCore.updateUCPlayer and holds the LifecycleListener
 * objects that wait for the outcome. The CallbackMap routes the "exception", "success" and
 * "exists" events to callbacks that post a PostResultTask. A timeout task scheduled with each
 * attempt covers the case where no event arrives. The shared initialized flag is checked and set
 * by these result tasks, so a result that runs after it is set no longer notifies listeners.
 */
package cn.brivovia.u3wrap.core;

import android.content.Context;
import android.webkit.ValueCallback;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.u3wrap.api.LifecycleListener;

import com.uc.webview.export.extension.UCCore;

import java.util.ArrayList;
import java.util.Map;

/**
 * UCApollo 内核管理
 */
@SuppressWarnings({"RawUseOfParameterized", "CastToConcreteClass"})
public final class ApolloManager {

    // Zip address handed to updateUCPlayer on every attempt.
    private static String downloadUrl = "http://downloads.example/client/apollo-2.14.7.376.zip";
    /**
     * 标志位，UCApollo核心初始化完成时置为true
     */
    public volatile boolean initialized = false;
    /**
     * 初始化结果监听器
     */
    final ArrayList<LifecycleListener> pendingCallbacks = new ArrayList<LifecycleListener>();
    /**
     * 线程安全锁
     */
    final Object lock = new Object();
    // Built with this manager as owner so each event callback can post its result back here.
    private Map<String, ValueCallback> callbackMap;
    private int retryCount;
    public ApolloManager() {
        this.callbackMap = new CallbackMap(this);
    }
    public final void init(Context context) {
        // Attempts are capped at three per manager: the fourth and later calls do nothing, and
        // retryCount is only ever increased.
        if (retryCount < 3) {
            retryCount++;
            UCCore.updateUCPlayer(context, downloadUrl, new ReturnTrueCallable(this), callbackMap);
            // Each attempt schedules its own 20 000 ms timeout, so three attempts leave three
            // timers pending.
            TaskExecutor.postDelayed(20000L, new InitTimeoutTask(this));
        }
    }

    /**
     * Loads the Apollo player (the same as {@link #init}).
     */
    public final void load(Context context) {
        init(context);
    }
}
