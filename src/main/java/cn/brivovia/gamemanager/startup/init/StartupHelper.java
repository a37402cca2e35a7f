/*
 * Drives the launch in MainActivity. handleStartupLaunch records any pull-up intent, waits for
 * privacy consent if needed, starts init once and picks a splash. The splash and guide callbacks
 * lead to enterHome, which marks startup done, hands over to the framework's start-up messages,
 * dispatches the saved pull-up intent and records the home timing. Later intents go through
 * handleLauncherIntent, which dispatches at once after startup or keeps the intent for enterHome.
 * The other statics are process-setup hooks and a delayed-init scheduler that runs once, with
 * state kept in private statics and AppStartupState.
 */
package cn.brivovia.gamemanager.startup.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.adapter.privacy.PrivacyPolicyDialogManager;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.fragment.ViewPagerGuideFragment;
import cn.brivovia.gamemanager.startup.fragment.adapter.GuidePagerAdapter;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.startup.init.steps.IpcInitializer;
import cn.brivovia.gamemanager.startup.init.timing.DeferredInitCallback;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.gamemanager.AppInitializer;
import cn.brivovia.gamemanager.business.common.stat.NetRequestStat;
import cn.brivovia.library.agoo.AgooAdapter;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.status.init.InitManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

/**
 * 启动流程的入口：MainActivity 启动时决定先显示隐私协议、闪屏、引导还是直接进入首页，
 * 并在闪屏/引导结束后进入首页、处理拉起请求。
 */
public final class StartupHelper {

    /**
     * An intent with this action counts as a pull-up even without data or a request extra.
     */
    static final String ACTION_PULL_UP = "cn.brivovia.gamemanager.action.PULLUP";

    /** 延迟初始化流程（DelayInitFlow）已执行完 */
    static volatile boolean delayedInitDone = false;

    /**
     * Read and written only under the class lock, in startInit and isMainProcessStarted, so IPC
     * init starts once per process.
     */
    private static boolean initStarted = false;
    /**
     * Set by delayInit and never cleared here, so later delayInit calls are ignored.
     */
    private static boolean delayInitScheduled = false;
    /** 启动时带来的拉起 Intent，进入首页后再处理 */
    private static Intent pendingPullUpIntent;

    private StartupHelper() {
    }

    /**
     * 闪屏、引导页结束时的回调
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * 本地闪屏结束：首次运行本版本且有引导页时显示引导页，否则进入首页。
     */
    public static class ActivityShowCallback implements ResultCallback {
        final Activity activity;

        public ActivityShowCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean success) {
            // The guide shows once per installed version, and only when the adapter has pages;
            // otherwise the activity goes straight home.
            if (needGuide()) {
                showGuide();
            } else {
                enterHome(activity);
            }
        }
    }

    /**
     * 推广（远程）闪屏结束。success 为 true 时用户点击了闪屏并已跳到目标页，目标页之下仍需要首页。
     */
    public static class SplashCallback extends ActivityShowCallback {
        /**
         * Behaves exactly like ActivityShowCallback, because success does not change the path.
         * Both a click and a timeout lead to the guide or home.
         */
        public SplashCallback(Activity activity) {
            super(activity);
        }
    }

    /**
     * 引导页结束，进入首页。
     */
    public static class HomeJumpCallback implements ResultCallback {
        final Activity activity;

        public HomeJumpCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean success) {
            enterHome(activity);
        }
    }

    /**
     * MainActivity 首次创建时调用：记录拉起信息；未同意隐私协议时先显示协议，同意后再开始初始化并显示闪屏。
     */
    public static void handleStartupLaunch(final MainActivity activity, final Intent intent) {
        // The flags are set before the privacy check. A launch held at the consent dialog is
        // therefore already marked as started and, if pulled up, keeps its intent for enterHome.
        AppStartupState.appStarted = true;
        AppStartupState.isPullUpStartUp = isPullUpIntent(intent);
        recordPullUp(intent);
        if (AppStartupState.isPullUpStartUp) {
            pendingPullUpIntent = intent;
        }

        if (PrivacyPermission.hasPrivacyPermission()) {
            continueLaunch(activity, intent);
        } else {
            // 同意隐私协议（及权限提示）后，协议弹窗发出 base_biz_handle_intent
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_handle_intent", new NotifyListener() {
                @Override
                public void onNotify(BizMessage msg) {
                    // The listener removes itself first, so a second broadcast does not start init
                    // or the launch again.
                    GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_handle_intent", this);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // In this branch InitManager starts only after consent. If the
                            // activity was closed in the meantime, no splash is shown.
                            InitManager.getInstance().start(activity.getApplication());
                            if (!activity.isFinishing()) {
                                continueLaunch(activity, intent);
                            }
                        }
                    });
                }
            });
            // The listener is registered before the dialog appears, so an immediate consent is not
            // missed.
            new PrivacyPolicyDialogManager(activity).showPrivacyDialog(activity);
        }
    }

    private static void continueLaunch(MainActivity activity, Intent intent) {
        // Init starts before the splash so the two overlap; repeat calls to startInit do nothing.
        startInit();
        if (intent != null && intent.getBooleanExtra("skip_splash", false)) {
            // 首页被回收后重新进入：不再显示闪屏
            StartupInitManager.runOrQueue(new HomeEnterCallback(activity));
            return;
        }
        // A plain launch with the remote splash enabled and available gets REMOTE_SPLASH. A
        // pull-up always gets LOCAL_SPLASH with false. A plain launch whose remote splash is not
        // enabled gets LOCAL_SPLASH with isSplashAvailable.
        boolean pullUp = AppStartupState.isPullUpStartUp;
        if (!pullUp && SplashManager.isShowOnStartUp() && SplashManager.isSplashAvailable()) {
            MainActivity.showSplash(activity, "REMOTE_SPLASH", false);
        } else {
            MainActivity.showSplash(activity, "LOCAL_SPLASH", !pullUp && SplashManager.isSplashAvailable());
        }
    }

    /**
     * 应用已启动后再次进入 MainActivity（或 onNewIntent）：启动完成时直接交给拉起处理，否则按启动处理。
     */
    public static void handleLauncherIntent(Activity activity, Intent intent) {
        // The URL is recorded before branching, so every intent with data updates the last pull-up
        // record, even one later handled as a fresh launch.
        recordPullUp(intent);
        // After startup the intent is dispatched at once. During startup a newer intent replaces
        // the pending one, so enterHome dispatches only the latest.
        if (AppStartupState.startupDone && isPullUpIntent(intent)) {
            dispatchPullUp(intent);
        } else if (!AppStartupState.startupDone && isPullUpIntent(intent)) {
            // 启动还在进行：拉起请求留到进入首页后处理
            AppStartupState.isPullUpStartUp = true;
            pendingPullUpIntent = intent;
        } else if (activity instanceof MainActivity && ((MainActivity) activity).getCurrentFragment() == null) {
            // 新的 MainActivity 还没有显示任何页面（如退出后再次启动），重新走启动
            handleStartupLaunch((MainActivity) activity, intent);
        }
    }

    /**
     * Any one of three signs marks a pull-up: the pull-up action, a data URI, or a non-empty
     * request extra. A null intent never counts.
     */
    static boolean isPullUpIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        return ACTION_PULL_UP.equals(intent.getAction()) || intent.getData() != null
                || !TextUtils.isEmpty(intent.getStringExtra("request"));
    }

    /**
     * 记录最近一次拉起的 URL 和时间，MainActivity 据此过滤重复的拉起
     */
    private static void recordPullUp(Intent intent) {
        // Only intents with a data string are recorded, together with the current wall-clock time
        // in milliseconds.
        String url = intent == null ? null : intent.getDataString();
        if (!TextUtils.isEmpty(url)) {
            KeyValueStore storage = AppVersionStep.getInstance().getStorage();
            storage.putString("prefs_key_last_pullup_url", url);
            storage.putLong("prefs_key_last_pullup_time", System.currentTimeMillis());
        }
    }

    /**
     * The original intent travels as a Parcelable under the key intent and goes out through
     * sendMessageSync.
     */
    private static void dispatchPullUp(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        GenericFramework.getInstance().getEnvironment().sendMessageSync("handle_pull_up", bundle);
    }

    /**
     * 启动初始化流程（IPC 连接后由 StartupInitManager 执行各初始化路径），每个进程一次。
     */
    static synchronized void startInit() {
        // Because the method is synchronized, the check and the set happen together, so two
        // threads calling at once still start IPC only once.
        if (!initStarted) {
            initStarted = true;
            IpcInitializer.getInstance().initIpc();
        }
    }

    static boolean needGuide() {
        String version = versionName();
        KeyValueStore storage = AppVersionStep.getInstance().getStorage();
        // The guide is due when the stored guide version differs from the installed version name
        // and the adapter has at least one page. showGuide stores the new version, so the next
        // launch skips the guide.
        return !version.equals(storage.getString("prefs_key_guide_ver_name", ""))
                && new GuidePagerAdapter().getCount() > 0;
    }

    static void showGuide() {
        // Calls from other threads re-post themselves to the main thread, so the version is stored
        // and the fragment started only there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            });
            return;
        }
        // The version is saved before the fragment starts, so an interrupted guide is not shown
        // again for this version.
        AppVersionStep.getInstance().getStorage().putString("prefs_key_guide_ver_name", versionName());
        GenericFramework.getInstance().getEnvironment().startFragment(ViewPagerGuideFragment.class.getName(), new Bundle());
    }

    /**
     * 进入首页（PageType.HOME），再处理启动时带来的拉起请求。
     */
    public static void enterHome(final Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 初始化完成的回调可能在初始化线程上到来，页面跳转放到主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    enterHome(activity);
                }
            });
            return;
        }
        // The flags are set before any message goes out, so handlers reached from here already see
        // startup done and home active.
        AppStartupState.startupDone = true;
        AppStartupState.homeActive = true;
        AppStartupState.homeVisible = true;
        // The route-based start-up (StartupController) takes over here: its steps (splash click,
        // URL jump, guides, interest selection) run before it opens PageType.HOME.
        // The steps read the start-up settings, so they are loaded first (server, cache or the
        // bundled defaults after two seconds).
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("cn.brivovia.gamemanager.startup.msg_on_get_active_params", new Bundle(), new IResultListener() {
            // This callback is not assumed to run on the main thread, so the launcher message is
            // posted there.
            @Override
            public void onResult(Bundle result) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        GenericFramework.getInstance().getEnvironment().sendMessage("cn.brivovia.gamemanager.startup.onlauncher", new Bundle());
                    }
                });
            }
        });
        GenericFramework.getInstance().getEnvironment().sendMessageSync("handle_pull_up_after_home", new Bundle());
        // The field is cleared before dispatch, so a second enterHome cannot send the same intent
        // again.
        Intent pullUp = pendingPullUpIntent;
        pendingPullUpIntent = null;
        if (pullUp != null) {
            dispatchPullUp(pullUp);
        }
        // The quick-download check runs on its own thread, so the file scan does not hold up the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 下载目录里有本版本未处理过的快速下载文件时，交给拉起处理
                if (PullUpManager.getInstance().hasQuickDownloadFile()) {
                    GenericFramework.getInstance().getEnvironment().sendMessageSync("handle_quick_download", new Bundle());
                }
            }
        }, "QuickDownloadScan").start();
        // pullUpReady is set only after any pending intent has been dispatched.
        AppStartupState.pullUpReady = true;
        // MainActivity stays: a home page without its own host activity is shown inside it
        StartupTimings timings = StartupTimings.getInstance();
        // homeTime is recorded only the first time, and later calls keep it. For example,
        // startTime 1000 and a current time of 3500 give 2500.
        if (timings.homeTime <= 0) {
            timings.homeTime = System.currentTimeMillis() - timings.startTime;
        }
        timings.reportIfReady();
    }

    public static void finishMainActivity(Activity activity) {
        // Only a MainActivity that is not already finishing is finished, so repeat calls and other
        // activities do nothing.
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 本版本已做过快速下载（拉起时扫描到快速下载文件）
     */
    public static boolean isQuickDownload() {
        // The key has the version name appended, so a flag saved under one version is not seen
        // after an upgrade.
        return AppVersionStep.getInstance().getStorage().getBoolean("pref_quick_downloaded" + versionName(), false);
    }

    /**
     * 闪屏页销毁后安排延迟初始化
     */
    public static void scheduleDelayedInit() {
        delayInit(5000L, true);
    }

    public static boolean isDelayedInitDone() {
        return delayedInitDone;
    }

    /**
     * delayMillis 后执行延迟初始化流程，只安排一次。onMainThread 为 true 时在主线程空闲时执行，否则在工作线程执行。
     */
    public static synchronized void delayInit(long delayMillis, final boolean onMainThread) {
        // Returns early if a run is already scheduled, already done, or the flow reports itself
        // initialized, so at most one run is posted.
        if (delayInitScheduled || delayedInitDone || DelayInitFlow.isInitialized()) {
            return;
        }
        delayInitScheduled = true;
        // The delay is always counted on the main handler; only the thread that runs the flow
        // differs. With onMainThread it runs there right after the delay, otherwise on a new
        // thread named DelayInitFlow.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onMainThread) {
                    DelayInitFlow.getInstance().execute();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DelayInitFlow.getInstance().execute();
                        }
                    }, "DelayInitFlow").start();
                }
            }
        }, delayMillis);
    }

    /**
     * 启动统计：未激活时上报激活，否则到了下次上报时间时上报客户端信息
     */
    public static void runStartupStats() {
        Context context = activityContext();
        ClientInfoUploader uploader = ClientInfoUploader.getInstance(context);
        // Activation is reported until its flag is stored. After that, client info is uploaded
        // only once the saved next-request time has passed.
        if (!AppVersionStep.getInstance().getStorage().getBoolean("pref_key_has_stat_activate", false)) {
            uploader.uploadInitActivate();
        } else if (System.currentTimeMillis() >= ClientInfoUploader.getNextRequestTime()) {
            uploader.uploadInitLoop();
        }
    }

    /**
     * Returns the Application held by GlobalContext, the same value AppContextProvider gives.
     */
    private static Context activityContext() {
        return cn.brivovia.library.status.GlobalContext.getInstance().getApplication();
    }

    /**
     * 安装包的版本名（与拉起处理记录快速下载时用的一致）
     */
    private static String versionName() {
        Context context = activityContext();
        // Any exception, such as a package lookup failure, is logged and turned into an empty
        // result, not a thrown error.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            StatLogger.warn(e);
            return "";
        }
    }

    /**
     * 初始化 ACCS/Agoo 推送通道（已初始化过时重新注册）
     */
    public static void initAccs(Context context) {
        // reInit runs on every call, not only the first.
        StatLogger.info("init# initAccs");
        AgooAdapter.getInstance().reInit();
    }

    /**
     * 小米设备上注册小米推送通道
     */
    public static void initXiaomiPush(Context context) {
        org.android.agoo.xiaomi.MiPushRegistar.register(context, "", "");
    }

    /* ---- 进程启动（cn.brivovia.framework.BrivoViaClientApplication、LauncherController 使用） ---- */

    /**
     * 让库层拿到 Application（GlobalContext）
     */
    public static void initAdapter(Application application) {
        // Must run before anything reads GlobalContext's application, such as versionName,
        // needGuide or AppContextProvider.
        cn.brivovia.library.status.GlobalContext.getInstance().setApplication(application);
    }

    public static void initWaStat() {
        cn.brivovia.library.stat.StatInitializer.init();
    }

    /**
     * 初始化业务框架：控制器注册、页面路由
     */
    public static void initGenericFramework() {
        AppInitializer.initialize(cn.brivovia.library.status.GlobalContext.getInstance().getApplication());
    }

    public static void checkNetworkState(Context context) {
        NetworkStateMonitor.init();
    }

    public static void initNetwork(Context context) {
        NGNetwork.getInstance().setNetTechStat(NetRequestStat.getInstance());
    }

    /**
     * 0：已同意隐私协议，立即开始初始化；1：未同意，初始化留到主线程上、同意之后
     */
    public static int getStartMainProcessResult() {
        // Example: consent already given returns 0, and no consent yet returns 1.
        return PrivacyPermission.hasPrivacyPermission() ? 0 : 1;
    }

    public static void initIpcOnce() {
        startInit();
    }

    public static void postToMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Consent is checked when the runnable runs. Without it, init is left to the
                // consent path in handleStartupLaunch.
                if (PrivacyPermission.hasPrivacyPermission()) {
                    startInit();
                }
            }
        });
    }

    /**
     * 主进程中启动初始化已开始
     */
    public static synchronized boolean isMainProcessStarted() {
        // Shares the class lock with startInit, so the value read is the one set under that lock.
        return initStarted;
    }

    /**
     * 非主进程收到启动消息时开始本进程的初始化
     */
    public static void initProcessServices() {
        startInit();
    }

    /**
     * 等待启动初始化完成后进入首页（跳过闪屏时使用）
     */
    static final class HomeEnterCallback implements DeferredInitCallback {
        final Activity activity;

        HomeEnterCallback(Activity activity) {
            this.activity = activity;
        }

        /**
         * enterHome does its own switch to the main thread, so this callback may run on any
         * thread.
         */
        @Override
        public void onReady() {
            enterHome(activity);
        }
    }
}
