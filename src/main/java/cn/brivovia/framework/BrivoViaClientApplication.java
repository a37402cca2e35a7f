/*
 * Starts the app in each of its processes. The attach phase (registerPreloadReceiver) stores the
 * static instance and the start time and installs MultiDex. initUpgrade then runs
 * InnerWrapper.onCreate, which sets up crash reporting, stats, the generic framework, images and
 * startup timings, then branches on ProcessInfo. The main process gets network, IPC, home data,
 * crash guarding and activity tracking; the core process gets network, file init and a main-thread
 * handler hook; the preload process warms files; the channel process starts the push service. The
 * static accessors all hand out the same application object to the rest of the program.
 */
package cn.brivovia.framework;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.adapter.ActivityStatusManager;
import cn.brivovia.framework.adapter.UsageStatManager;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.monitor.crash.CrashReporter;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.gamemanager.startup.init.steps.AccountInitTask;
import cn.brivovia.gamemanager.startup.init.steps.HomeDataInitTask;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.cockroach.CockroachCallback;
import cn.brivovia.library.cockroach.DebugConfig;
import cn.brivovia.library.file.FileInitTask;
import cn.brivovia.library.file.FileUtils2;
import cn.brivovia.library.file.FileWarmup;
import cn.brivovia.library.hadinstall.HadInstallTask;
import cn.brivovia.library.hook.ActivityThreadHook;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.util.ReflectUtil2;
import cn.brivovia.library.util.UniqueIdHolder;
import cn.brivovia.svg.SvgDrawableResources;
import cn.brivovia.svg.drawable.SvgDrawableAdapter;
import cn.elravo.svg.SvgConfig;
import cn.elravo.svg.SvgRegistry;

import com.norrirel.afu.core.AfuBaseApplication;
import com.uc.crashsdk.export.CrashApi;
import com.uc.webview.export.annotations.Jni;

import java.lang.reflect.Field;

public class BrivoViaClientApplication extends AfuBaseApplication {

    /**
     * Set during attach. Every static accessor below reads it and falls back to GlobalContext
     * while it is still null.
     */
    private static BrivoViaClientApplication instance;

    private String logTag = "brivoviaApp";

    /**
     * Wall-clock milliseconds taken after the superclass attach work. It is copied into
     * StartupTimings.startTime on first init.
     */
    public static long appStartTime;

    /**
     * Milliseconds between appStartTime and the end of attach, which covers MultiDex.install. For
     * example, 1000 then 1350 gives 350, stored as StartupTimings.dynamicTime.
     */
    public static long attachDuration;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public final void initUpgrade() {
        // The superclass step runs first, so its setup is done before any of this app's init.
        super.initUpgrade();
        new InnerWrapper().onCreate(this);
    }

    /**
     * Runs in the attach phase, before initUpgrade, so the static instance, appStartTime and
     * attachDuration are all set before InnerWrapper reads them.
     */
    @Override
    protected final void registerPreloadReceiver(Context context) {
        Log.i("ModuleLoader", "pid:" + Process.myPid());
        super.registerPreloadReceiver(context);
        // Taken after the superclass call, so the measured attach time excludes that call.
        appStartTime = System.currentTimeMillis();
        instance = this;
        MultiDex.install(this);
        attachDuration = System.currentTimeMillis() - appStartTime;
    }

    @Override
    public final boolean hasOriginApplication() {
        // True when the platform's application context is an object other than this instance.
        // InnerWrapper installs the main-thread hook only when this is false.
        return this != getApplicationContext();
    }

    /**
     * Returns null until registerPreloadReceiver has run. When another Application class runs the
     * program, it is the one registered with GlobalContext.
     */
    public static AfuBaseApplication getUpgradedApplication() {
        return instance != null ? instance : (AfuBaseApplication) GlobalContext.getInstance().getApplication();
    }

    /**
     * getInstance, getContext, getAppContext and app are plain aliases of getUpgradedApplication.
     */
    public static AfuBaseApplication getInstance() {
        return getUpgradedApplication();
    }

    public static AfuBaseApplication getContext() {
        return getUpgradedApplication();
    }

    public static AfuBaseApplication getAppContext() {
        return getUpgradedApplication();
    }

    public static AfuBaseApplication app() {
        return getUpgradedApplication();
    }

    @Jni
    class InnerWrapper4Tips {
        public void show(Context context, int resId, int duration) {
            AnimatedToast toastDialog = AnimatedToast.makeToastWithContent(context, context.getString(resId), "", duration);
            toastDialog.dismissListener = new TipsDismissListener(this);
            toastDialog.show();
        }
    }

    @Jni
    class InnerWrapper {
        /**
         * Called from initUpgrade. Shared steps come first: adapter, crash reporting, stats,
         * framework, images and timings. Each ProcessInfo check then adds its own steps; these are
         * separate ifs rather than one chain, so each check is tested in turn.
         */
        void onCreate(BrivoViaClientApplication application) {
            StartupHelper.initAdapter(application);
            if (ProcessInfo.getInstance().isCoreProcess()) {
                // Only the core process reads the unique id this early, and the result is not
                // kept.
                UniqueIdHolder.getUniqueId();
                Log.i(logTag, "Core Process start");
            } else if (ProcessInfo.getInstance().isMainProcess()) {
                Log.i(logTag, "Main Process start");
            }

            CrashReporter monitor = CrashReporter.getInstance();
            Context context = getApplicationContext();
            // The null check means crash reporting is set up once per process. Any failure during
            // setup is swallowed, so startup goes on without it.
            if (CrashReporter.crashApi == null) {
                // The context is stored on the reporter before createInstance, which is handed the
                // reporter's callback.
                monitor.context = context;
                try {
                    CrashReporter.crashApi = CrashApi.createInstance(
                            context,
                            CrashReporter.getAppId(),
                            CrashReporter.getChannelId(context),
                            monitor.new CrashCallback(),
                            "http://crash-upload.example:8012/upload",
                            true,
                            true,
                            true);
                    CrashReporter.startCrashHandling();
                    // Java 侧异常监控
                    CrashReporter.crashApi.registerInfoCallback("javaCrash", 16);
                    // Jni 侧异常监控
                    CrashReporter.crashApi.registerInfoCallback("jniCrash", 1);
                    // UNEXP 异常监控
                    CrashReporter.crashApi.registerInfoCallback("unexpCrash", 256);
                } catch (Throwable e) {
                }
            }

            StartupHelper.initWaStat();

            // frameworkDur measures initGenericFramework and the image loader init together. For
            // example, a start of 5000 and an end of 5120 gives 120.
            long frameworkStart = System.currentTimeMillis();
            StartupHelper.initGenericFramework();
            ImageLoaderManager.getInstance().init(application);
            // each timing is recorded only once
            StartupTimings startTimings = StartupTimings.getInstance();
            // Each timing is written only while it is still zero or negative, so a value already
            // stored in this process is kept.
            if (startTimings.startTime <= 0L) {
                startTimings.startTime = appStartTime;
            }
            StartupTimings dynamicTimings = StartupTimings.getInstance();
            if (dynamicTimings.dynamicTime <= 0L) {
                dynamicTimings.dynamicTime = attachDuration;
            }
            StartupTimings frameworkTimings = StartupTimings.getInstance();
            long frameworkDur = System.currentTimeMillis() - frameworkStart;
            if (frameworkTimings.frameworkDur <= 0L) {
                frameworkTimings.frameworkDur = frameworkDur;
            }
            if (ProcessInfo.getInstance().isMainProcess()) {
                StartupHelper.checkNetworkState(application);

                if (StatLogger.isDebugEnabled()) {
                    ReflectUtil2.invokeStaticByName("cn.brivovia.devtool.DevToolFacade", "init", false, new Class[]{Context.class}, new Object[]{application});
                }
                StartupHelper.initNetwork(application);

                // There are three outcomes. A result of 0 only initialises IPC; 1 posts to the
                // main thread instead; any other value initialises IPC and also schedules the
                // delayed init after 2000 ms.
                int result = StartupHelper.getStartMainProcessResult();
                if (result == 0) {
                    StartupHelper.initIpcOnce();
                } else if (result == 1) {
                    StartupHelper.postToMainThread();
                } else {
                    StartupHelper.initIpcOnce();
                    StartupHelper.delayInit(2000L, false);
                }

                // The home follow sync and the discovery index preload start here, in the main
                // process only.
                HomeDataInitTask.getInstance().requestFollowSync(true);
                HomeDataInitTask.getInstance().preloadDiscoveryIndex();
            }

            if (ProcessInfo.getInstance().isCoreProcess()) {
                // The core process needs the network too, but skips the IPC and home data steps
                // above.
                StartupHelper.initNetwork(application);
            }

            // SVG support is set up in every process: the context first, then the drawable
            // adapter, then the resource provider.
            SvgConfig.setContext(getUpgradedApplication());
            DrawableHelper.setDrawableAdapter(new SvgDrawableAdapter());
            SvgRegistry.addProvider(new SvgDrawableResources());

            // When the main process has already started, the pay preload sync message is sent
            // through the framework messenger.
            if (StartupHelper.isMainProcessStarted()) {
                Log.d("init_time#", "isStartPayActivity is true");
                GenericFramework.getInstance().getMessenger().sendMessage("pay_msg_preload_sync");
            }

            AfuBaseApplication upgradedApplication = getUpgradedApplication();
            // The installed-apps task is queued on the OTHER thread type in every process.
            TaskExecutor.submit(new HadInstallTask(ThreadType.OTHER, upgradedApplication));

            if (ProcessInfo.getInstance().isMainProcess()) {
                AfuBaseApplication upgradedApplication1 = getUpgradedApplication();
                // The flag is set before installing, so the crash guard is installed at most once
                // per process. A failure part way through leaves the flag set and is ignored.
                if (!DebugConfig.enabled) {
                    try {
                        StatLogger.log("CockroachHelper enableCockroach start.....");
                        DebugConfig.enabled = true;
                        com.pp.assistant.cockroach.CockroachInstaller.setup(upgradedApplication1, null, true);
                        com.pp.assistant.cockroach.CockroachInstaller.install(upgradedApplication1);
                        com.pp.assistant.cockroach.CrashGuard.register(upgradedApplication1, new CockroachCallback());
                    } catch (Throwable ignore) {
                    }
                }

                // Activity status and usage-time tracking are registered in the main process only.
                registerActivityLifecycleCallbacks(ActivityStatusManager.getInstance());
                UsageStatManager.init();//使用时长统计
            }

            if (ProcessInfo.getInstance().isAfuPreloadProcess()) {
                FileWarmup fileWarmup = FileWarmup.getInstance();
                // The started flag makes the warmup task run once per process, even if this code
                // runs again.
                if (!fileWarmup.started) {
                    fileWarmup.started = true;
                    fileWarmup.task.execute();
                }
            }

            if (ProcessInfo.getInstance().isCoreProcess()) {
                AfuBaseApplication upgradedApplication1 = getUpgradedApplication();
                if (!FileUtils2.initialized && ProcessInfo.getInstance().isCoreProcess()) {
                    // File init goes to the IO thread unless FileUtils2 reports it already
                    // initialised.
                    TaskExecutor.submit(new FileInitTask(ThreadType.IO, upgradedApplication1));
                }

                // Runs only when this instance is the application context. The hook reads the base
                // context's private mMainThread, then that object's private mH handler, then
                // Handler's private mCallback. It puts a wrapper holding the handler and the old
                // callback in mCallback's place, so messages to that handler pass through the
                // wrapper. Any missing field or access error is logged, and startup continues
                // without the hook.
                if (!hasOriginApplication()) {
                    Application originApplication = getUpgradedApplication();
                    try {
                        // 将代理类的实例添加到ActivityThread的H的mCallBack中
                        Context base = originApplication.getBaseContext();
                        Field mainThreadField = base.getClass().getDeclaredField("mMainThread");
                        mainThreadField.setAccessible(true);
                        Object mainThread = mainThreadField.get(base);
                        Field handlerField = mainThread.getClass().getDeclaredField("mH");
                        handlerField.setAccessible(true);
                        Handler handler = (Handler) handlerField.get(mainThread);
                        Field callbackField = Handler.class.getDeclaredField("mCallback");
                        callbackField.setAccessible(true);
                        Handler.Callback originCallback = (Handler.Callback) callbackField.get(handler);
                        ActivityThreadHook.HandlerCallbackWrapper wrappedCallback = new ActivityThreadHook.HandlerCallbackWrapper(handler, originCallback);
                        callbackField.set(handler, wrappedCallback);
                    } catch (Throwable e) {
                        StatLogger.logError(e);
                    }
                }
            }

            if (ProcessInfo.getInstance().isChannelProcess()) {
                try {
                    // A failure to start the push service is ignored, so the channel process still
                    // finishes init.
                    startService(new Intent(getUpgradedApplication(), NotificationsPushService.class));
                } catch (Throwable ignored) {
                }
            }

            if (ProcessInfo.getInstance().isMainProcess()) {
                // Only the main process passes a listener to the account manager; every other
                // process inits it with null.
                AccountManagerProvider.getInstance().init(getUpgradedApplication(), new AccountInitTask.AccountListener());
            } else {
                AccountManagerProvider.getInstance().init(getUpgradedApplication(), null);
            }
        }
    }
}
