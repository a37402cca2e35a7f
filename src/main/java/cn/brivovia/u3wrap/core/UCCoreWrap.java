/*
 * Singleton that configures and starts the UCCore setup and relays its events. setup2 builds a
 * SetupTask with fixed options and one ValueCallback per event name; those callbacks send stats
 * and pass each SetupTask to the pendingListeners list. The embedded ApolloManager loads the
 * Apollo player after a core switch and holds the LifecycleListener objects added here. Static
 * getters expose the SDK's build and core version strings, and getCpuAbis joins the device ABIs
 * for error and stat reports.
 */
package cn.brivovia.u3wrap.core;

import android.content.Context;

import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.StorageUtils;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.api.LifecycleListener;
import cn.brivovia.u3wrap.log.H5Log;

import com.uc.webview.export.Build;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.utility.SetupTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UC核心初始化管理
 *
 * @see SetupTask
 */
public final class UCCoreWrap {

    /**
     * Passed to the setup as the "ucmUpdUrl" option.
     */
    private static String defaultZipUrl = "http://downloads.example/client/LB1Co_nMVXXXXbVXpXXXXXXXXXX_u4_2.14.0.36.zip";
    /**
     * Set in the constructor to the app's data dir plus "/core_dex/"; InstanceHolder creates the
     * only instance.
     */
    private static String workDir;
    /**
     * When true, getCoreType asks the WebView for the real type; otherwise it reports 2. Nothing
     * in this class sets it to true.
     */
    public boolean debugMode;
    /**
     * Wrapped with Collections.synchronizedList in the constructor; the event callbacks iterate
     * it, and in this class only removePendingListener removes from it.
     */
    public List<TaskListener> pendingListeners;
    public ApolloManager apolloManager;
    /** The same Apollo manager, under the names the app's other callers use. */
    public ApolloManager coreState;
    public ApolloManager coreLoader;
    public WebViewHelper helper;
    /**
     * Application context from AppSettings, used for the work dir, the WebViewHelper, the Apollo
     * load and the preferences written in SwitchCallback.
     */
    Context context;
    /**
     * volatile so a value written by setInited on a callback thread is seen by other threads.
     */
    volatile boolean inited;
    /**
     * SwitchCallback replaces it with the current time minus its value and reports the result as
     * the init duration.
     */
    long initCostMs;
    /**
     * Saved by setup2 and returned by canDownload.
     */
    boolean fromWifi;
    /**
     * The context must be read from AppSettings first, because the WebViewHelper and the work dir
     * use it.
     */
    private UCCoreWrap() {
        this.inited = false;
        this.debugMode = false;
        AppSettings.getInstance();
        this.context = AppSettings.getContext();
        this.apolloManager = new ApolloManager();
        this.coreState = this.apolloManager;
        this.coreLoader = this.apolloManager;
        this.helper = new WebViewHelper(this.context);
        workDir = this.context.getApplicationInfo().dataDir + "/core_dex/";
        // The cast unboxes the stored option, so it must be a Boolean; Boolean.valueOf(false) is
        // the default when it is absent.
        if ((Boolean) AppSettings.getInstance().getOption("u3_debug", Boolean.valueOf(false)) && H5Log.isReady()) {
            H5Log.warn("uccore", "U3 Debug开启");
        }
        this.pendingListeners = Collections.synchronizedList(new ArrayList<TaskListener>());
    }

    public static String getCoreVersion() {
        return Build.CORE_VERSION;
    }

    public static String getCoreTime() {
        return Build.CORE_TIME;
    }

    public static String getVersionName() {
        return com.uc.webview.export.Build.Version.NAME;
    }

    public static String getBuildTime() {
        return com.uc.webview.export.Build.TIME;
    }

    /**
     * InstanceHolder is only initialised on the first call, so the constructor runs lazily and
     * once, under the JVM's class initialisation lock.
     */
    public static final UCCoreWrap getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Example: on API 21 or later with arm64-v8a and armeabi-v7a the result is "arm64-v8a
     * armeabi-v7a " with a trailing space; on older devices it is CPU_ABI and CPU_ABI2 joined by
     * one space.
     */
    static String getCpuAbis(final UCCoreWrap ucCoreWrap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder builder = new StringBuilder();
            String[] abis = android.os.Build.SUPPORTED_ABIS;
            for (String abi : abis) {
                builder.append(abi).append(" ");
            }
            return builder.toString();
        } else {
            return android.os.Build.CPU_ABI + " " + android.os.Build.CPU_ABI2;
        }
    }

    /**
     * Stores fromWifi for canDownload, chains fixed options and one handler per event name onto
     * the task from UCCore.setup, makes the task the default and returns it.
     */
    public final SetupTask setup2(final boolean fromWifi) {
        this.fromWifi = fromWifi;
        // The offline-mode setting, under this local name, becomes the "AC" option.
        boolean useSecureDecodeLib = AppSettings.getInstance().isOfflineMode();
        // The numeric policy values are passed on to the setup exactly as written.
        SetupTask onEvent = UCCore.setup("CONTEXT", this.context)
                .setup("MULTI_CORE_TYPE", true)
                .setup("AC", useSecureDecodeLib)
                .setup("init_setup_thread", true)
                .setup("VIDEO_AC", false)
                .setup("loadPolicy", "SPECIFIED_ONLY")
                .setup("COMPATIBLE_POLICY", 7)
                .setup("WEBVIEW_POLICY", 2)
                .setup("wait_fallback_sys", 0)
                .setup("VERIFY_POLICY", 1073741871)
                .setup("BREAKPAD_CONFIG", null)
                .setup("ucmUpdUrl", defaultZipUrl)
                .setup("speedup_dexopt", 0)
                .setup("dlChecker", new ResultCallable(this))
                .onEvent("setup", new SetupCallback(this))
                .onEvent("load", new LoadCallback(this))
                .onEvent("init", new InitCallback(this))
                .onEvent("exception", new SetupFailCallback(this))
                .onEvent("switch", new SwitchCallback(this))
                .onEvent("success", new SetupSuccessCallback(this))
                .onEvent("updateProgress", new ProgressCallback(this));
        LogTags.isDebugEnabled();
        // Called only after every option and handler has been chained onto the task.
        onEvent.setAsDefault();
        return onEvent;
    }

    /**
     * Clears the web core's HTTP cache; a failure of the core call does not stop the caller.
     */
    public static void clearHttpCache() {
        try {
            UCCore.clearHttpCache();
        } catch (Throwable e) {
            LogTags.isDebugEnabled();
        }
    }

    /**
     * Hands a setup step's task ("setup", "load", "init") on to the waiting listeners.
     */
    final void onSetupEvent(final String eventName, final SetupTask task) {
        for (TaskListener listener : this.pendingListeners) {
            listener.onEvent(eventName, task);
        }
    }

    /**
     * Marks the core set-up as finished (or not).
     */
    final void setInited(final boolean inited) {
        this.inited = inited;
    }

    /**
     * After the U4 core is up, the Apollo player is loaded for it.
     */
    final void initApollo() {
        this.apolloManager.init(this.context);
    }

    /**
     * Asked by the core before it downloads its package: only when set up from WiFi.
     */
    final Boolean canDownload() {
        // Boxes the flag saved by setup2; the field is false until setup2 is called.
        return Boolean.valueOf(this.fromWifi);
    }

    public final void switchCoreType(final int type) {
        WebViewHelper helper = this.helper;
        LogTags.isDebugEnabled();
    }

    /**
     * Example: with debugMode false the result is 2 without asking the WebView; with it true,
     * WebViewHelper still gives 2 if the query throws.
     */
    public final int getCoreType() {
        if (this.debugMode) {
            return WebViewHelper.getCoreType();
        }
        return 2;
    }

    /**
     * Listeners go into the ApolloManager's list and hear the Apollo load result; null is accepted
     * and skipped later.
     */
    public final void addListener(final LifecycleListener lifecycleListener) {
        this.apolloManager.pendingCallbacks.add(lifecycleListener);
    }

    public final void removeListener(final LifecycleListener lifecycleListener) {
        this.apolloManager.pendingCallbacks.remove(lifecycleListener);
    }

    /**
     * Removes at most one occurrence of the listener.
     */
    public final void removePendingListener(final TaskListener taskListener) {
        if (this.pendingListeners.contains(taskListener)) {
            this.pendingListeners.remove(taskListener);
        }
    }

    private static final class InstanceHolder {

        private static final UCCoreWrap INSTANCE = new UCCoreWrap();
    }

    /**
     * Receives each event name with its SetupTask, such as "switch", "exception", "success" and
     * "updateProgress", plus the setup step names passed to onSetupEvent.
     */
    public interface TaskListener {
        void onEvent(String eventName, SetupTask task);
    }

}
