/*
 * Tracks which activities of this process are created and started, keyed by class name plus hash
 * code, and turns these lifecycle callbacks into app-wide foreground and background events. When
 * the started stack goes from empty to one entry, listeners are told the app came to the
 * foreground. When the stack empties again, listeners are told it went to the background and a
 * message goes to other processes. When the created list empties, the pull-up marker is cleared.
 */
package cn.brivovia.library.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.apk.ApkZipHolder;
import cn.brivovia.library.util.TopActivityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;

public class ActivityStatusManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStatusManager instance;
    private static final String BACKGROUND_KEY = "app_into_background";

    /**
     * Full class names whose starts are skipped, so those activities never count toward the app
     * being in the foreground.
     */
    private final HashSet<String> ignoredActivities = new HashSet<>();
    /**
     * Identities of activities created and not yet destroyed; when this list empties, pullUpFrom
     * is reset.
     */
    private final List<String> createdActivities = new ArrayList<>();
    /**
     * Identities of started activities not yet stopped; its size is the foreground count, and
     * removal is by value, so stop order need not match start order.
     */
    private final Stack<String> startedActivities = new Stack<>();
    /**
     * What brought the app up: set through setPullUpFrom, or automatically when the account
     * activity is the first one started; reset to null after the last created activity is
     * destroyed.
     */
    private String pullUpFrom;

    /**
     * Used as a weak set: values are always null, adding a listener twice keeps one entry, and a
     * listener nothing else references can drop out without removeListener.
     */
    private final WeakHashMap<ActivityStatusListener, Void> listeners = new WeakHashMap<>();

    private ActivityStatusManager() {

    }

    /**
     * Lazy creation with a second null check inside the lock, so concurrent first calls build only
     * one instance.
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

    public String getPullUpFrom() {
        return pullUpFrom;
    }

    public void addIgnoredActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        ignoredActivities.add(activityName);
    }

    public void addListener(ActivityStatusListener listener) {
        if (listener == null) {
            return;
        }
        listeners.put(listener, null);
    }

    public void removeListener(ActivityStatusListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void setPullUpFrom(String pullUpFrom) {
        NgLog.d("ActivityStatusManager onNewPullUpFrom root=" + pullUpFrom);
        this.pullUpFrom = pullUpFrom;
    }

    private void handleActivityCreated(Activity activity) {
        String identity;
        if (activity != null) {
            identity = identityOf(activity);
            // A repeated create for the same instance is ignored, so each instance is listed once.
            if (createdActivities.contains(identity)) {
                return;
            }
            NgLog.d("ActivityStatusManager onActivityCreate " + identity);
            createdActivities.add(identity);

            // 非启动页才进行初始化
            if (!"cn.brivovia.gamemanager.business.common.activity.LaunchActivity".equals(activity.getClass().getName())) {
                initPrivacyInfo();
            }
        }
    }

    private void handleActivityStarted(Activity activity) {
        String identity;
        if (activity != null) {

            if (ignoredActivities.contains(activity.getClass().getName())) {
                return;
            }

            identity = identityOf(activity);
            // Skipping a duplicate start keeps the size equal to the number of distinct started
            // instances.
            if (startedActivities.contains(identity)) {
                return;
            }
            NgLog.d("ActivityStatusManager onActivityStart " + identity);
            startedActivities.push(identity);
            // A size of 1 right after the push means the stack was empty. For example, start A
            // gives 1 and foreground, start B gives 2, stop A gives 1, and stop B gives 0 and
            // background.
            if (startedActivities.size() == 1) {
                // The pull-up source is set before notifyForeground, so listeners already see it
                // in onAppForeground.
                if ("cn.brivovia.accountsdk.app.AccountMainActivity".equals(activity.getClass().getName())) {
                    setPullUpFrom("sdk_account_pull_up");
                }

                notifyForeground();
            }
        }
    }

    private void handleActivityStopped(Activity activity) {
        String identity;
        if (activity != null) {
            identity = identityOf(activity);
            NgLog.d("ActivityStatusManager onActivityStop " + identity);

            startedActivities.remove(identity);
            if (startedActivities.isEmpty()) {
                notifyBackground();
            }
        }
    }

    private void handleActivityDestroyed(Activity activity) {
        String identity;
        if (activity != null) {
            identity = identityOf(activity);

            createdActivities.remove(identity);
            // pullUpFrom is kept while any created activity remains, so the log below shows null
            // only after the last destroy.
            if (createdActivities.isEmpty()) {
                pullUpFrom = null;
            }

            NgLog.d("ActivityStatusManager onActivityDestroy " + identity + " root=" + pullUpFrom);
        }
    }

    public boolean isAppForeground() {
        // The main process answers from its own stack; other processes ask TopActivityUtils,
        // because lifecycle callbacks only report activities of the process they run in.
        if (IPCProcessState.getInstance().isMainProcess()) {
            return startedActivities.size() > 0;
        }
        return TopActivityUtils.isAppInForeground(GlobalContext.getInstance().getApplication());
    }

    @NonNull
    private static String identityOf(@NonNull Object obj) {
        // The class name with the hash code appended, e.g. com.example.MainActivity and 12345 give
        // com.example.MainActivity12345.
        return obj.getClass().getName() + obj.hashCode();
    }

    private void notifyForeground() {
        NgLog.i("ActivityStatusManager app into foreground!");
        // Copying the keys first lets a listener add or remove listeners inside its callback
        // without disturbing this loop.
        Set<ActivityStatusListener> listeners = new HashSet<>(this.listeners.keySet());
        for (ActivityStatusListener listener : listeners) {
            if (listener != null) {
                listener.onAppForeground();
            }
        }
    }

    private void notifyBackground() {
        NgLog.i("ActivityStatusManager app into background!");
        Set<ActivityStatusListener> listeners = new HashSet<>(this.listeners.keySet());
        for (ActivityStatusListener listener : listeners) {
            if (listener != null) {
                listener.onAppBackground();
            }
        }

        // 跨进程通知其他进程应用进入后台
        IPCMessageTransfer.sendMessage(BACKGROUND_KEY, null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        handleActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        handleActivityStarted(activity);
    }

    /**
     * Resume, pause and state saving are not tracked; foreground state comes only from start and
     * stop.
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        handleActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        handleActivityDestroyed(activity);
    }

    public interface ActivityStatusListener {

        void onAppForeground();

        void onAppBackground();
    }

    private void initPrivacyInfo() {
        // Skips the setup once ApkZipHolder reports it is initialized; GlobalContext must already
        // hold the application.
        if (!ApkZipHolder.getInstance().isInitialized()) {
            ApkZipHolder.getInstance().init(GlobalContext.getInstance().getApplication());
        }

    }
}
