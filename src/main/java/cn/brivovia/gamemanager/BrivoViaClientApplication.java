/*
 * Application class that drives start-up in every process of the app. registerPreloadReceiver
 * installs MultiDex, gives the global context its application and storage, and stores an init
 * callback in InitManager. initUpgrade then sets up the base components in every process, and it
 * starts InitManager in every case except the main process without privacy consent. The callback
 * runs getUpgradedApplication, which builds core services on the calling thread, queues the
 * background tasks, and schedules share setup five seconds later. Most steps check
 * IPCProcessState, so the main process, the core process and any other process each get a
 * different set of services.
 */
package cn.brivovia.gamemanager;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.norrirel.afu.core.AfuBaseApplication;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountStateNotifier;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.gamemanager.business.common.adapter.postbody.DefaultPostBody;
import cn.brivovia.gamemanager.business.common.adapter.postbody.SecondaryPostBody;
import cn.brivovia.gamemanager.business.common.aegis.AegisInitializer;
import cn.brivovia.gamemanager.business.common.app.ClientInfoUploader;
import cn.brivovia.gamemanager.business.common.broadcast.SystemBroadcastRegistrar;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.stat.AliveReporter;
import cn.brivovia.gamemanager.business.common.stat.NetRequestStat;
import cn.brivovia.gamemanager.business.common.stat.a.AppLaunchMonitor;
import cn.brivovia.gamemanager.business.common.storage.simpledatastorage.SimpleDataStorageFactory;
import cn.brivovia.gamemanager.business.common.ucwrap.core.UcWrapInitializer;
import cn.brivovia.gamemanager.business.common.ucwrap.kernel.UcKernelManager;
import cn.brivovia.gamemanager.business.common.upgrade.DynamicUpgradeController;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.business.common.videoplayer.manager.VideoManager;
import cn.brivovia.gamemanager.modules.notice.trriger.NotifyManager;
import cn.brivovia.gamemanager.modules.notification.NotificationManager2;
import cn.brivovia.gamemanager.modules.notification.PushMsgObserver;
import cn.brivovia.gamemanager.modules.notification.keepalive.KeepAliveManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.library.adapter.AdapterRegistry;
import cn.brivovia.library.agoo.AgooAdapter;
import cn.brivovia.library.app.EventReporter;
import cn.brivovia.library.errorreport.CrashReporterInit;
import cn.brivovia.library.ipc.IPCConnectListener;
import cn.brivovia.library.ipc.IPCManager;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.PostBodyFactory;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.videohost.VideoPlayerLoader;
import cn.brivovia.library.security.SecurityInitializer;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.StatInitializer;
import cn.brivovia.library.stat.UsageStatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.status.init.InitCallback;
import cn.brivovia.library.status.init.InitHelper;
import cn.brivovia.library.status.init.InitManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.StartupHelper;
import cn.brivovia.library.util.UuidManager;
import cn.brivovia.message.model.MessageCenterModel;
import cn.brivovia.message.push.BoxPushMsgObserver;
import cn.brivovia.modules.im.biz.notification.AgooMessageHandler;
import cn.brivovia.moment.videoeditor.delegate.VideoRecSdkDelegate;
import cn.brivovia.moneyshield.ShieldInitializer;
import cn.brivovia.moneyshield.util.CleanAlarmRegistrar;
import cn.elravo.svg.SvgEnvironment;
import cn.elravo.svg.SvgIconRegistry;
import cn.elravo.svg.plugin.DefaultSvgPlugin;
import cn.elravo.svg.plugin.SvgPluginManager;

import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.HashMap;
import java.util.Map;

public class BrivoViaClientApplication extends AfuBaseApplication {

    /**
     * The tag array routed to PushMsgObserver. This array object itself becomes a key in the push
     * tag map built in initCoreServices.
     */
    private static final String[] defaultTags = new String[]{"OP", "US", "MB", "USER_TASK", ""};
    /**
     * Version string shared by the crash reporter and the UT analytics callback, so both report
     * the same value. Nothing in this class reassigns it.
     */
    private static String appVersion = "";


    /**
     * MultiDex has to be installed before classes from secondary dex files are loaded, so it
     * follows super directly. The InitCallback at the end holds the deferred part of start-up;
     * this method only stores it in InitManager.
     */
    @Override
    protected void registerPreloadReceiver(Context context) {
        super.registerPreloadReceiver(context);

        MultiDex.install(this);

        LegacyHttpJarInjector.injectLegacyHttpJar();
        // From here on, later code reads storage through GlobalContext, including
        // DownloadBizManager's seen flag and its upgradable-apps lookup.
        GlobalContext.getInstance().setApplication(this);
        GlobalContext.getInstance().setStorage(SimpleDataStorageFactory.getDefault());

        // Deferred start-up. When InitManager calls onInit, core services, background tasks and
        // the delayed share setup are launched first, and the account SDK callback is configured
        // after them.
        InitManager.getInstance().setCallback(new InitCallback() {
            @Override
            public void onInit(Context context) {
                getUpgradedApplication();

                AccountFacade.setSdkCallback(true, null);
            }
        });
    }

    /**
     * The start time is taken before super.initUpgrade. The logged application_create duration
     * therefore covers the base components and anything InitManager.start runs synchronously.
     */
    @Override
    public void initUpgrade() {
        long start = SystemClock.uptimeMillis();
        super.initUpgrade();

        initBaseComponents();

        // InitManager starts right away in secondary processes, and in the main process once
        // privacy consent exists. In the main process without consent, this method does not start
        // the core services.
        if (PrivacyPermission.hasPrivacyPermission() || !IPCProcessState.getInstance().isMainProcess()) {
            InitManager.getInstance().start(this);
        }

        // Launch monitoring and the start-up stat run in the main process only. Example: start at
        // 1000 ms of uptime and reaching this line at 1420 ms logs a duration of 420.
        if (IPCProcessState.getInstance().isMainProcess()) {
            registerActivityLifecycleCallbacks(new AppLaunchMonitor());

            BizLogBuilder.ofStat("application_create")
                    .put("duration", SystemClock.uptimeMillis() - start)
                    .commit();
        }
    }

    /**
     * Called from the init callback. initCoreServices runs synchronously, initBackgroundTasks is
     * handed to TaskRunner, and initShareAdapter is queued with a 5000 ms delay.
     */
    public void getUpgradedApplication() {
        initCoreServices();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                initBackgroundTasks();
            }
        });
        TaskRunner.executeDelayed(5000, new Runnable() {
            @Override
            public void run() {

                initShareAdapter();
            }
        });
    }

    /**
     * 基础组件的初始化，在主进程和其他进程的初始化流程不同
     */
    private void initBaseComponents() {
        // Runs in every process before the InitManager decision, in this order: adapter
        // registration, framework init, SVG icons, then account setup. Only the main process goes
        // on to add activity tracking and usage stats.
        AdapterRegistry.registerAll();
        AppInitializer.initialize(this);

        registerSvgModules();

        initAccount();

        if (IPCProcessState.getInstance().isMainProcess()) {
            registerActivityLifecycleCallbacks(ActivityStatusManager.getInstance());
            StatInitializer.init();
            UsageStatManager.start();
        }
    }

    /**
     * 核心业务初始化
     */
    private void initCoreServices() {
        // Security, then analytics and crash reporting, are set up before the BizLog listener, the
        // network stat hook and the push adapter below.
        SecurityInitializer.init(this);
        initStats();

        new InitHelper().init(this);

        PostBodyFactory.getInstance().setDefault(new DefaultPostBody());
        PostBodyFactory.getInstance().put(1, new SecondaryPostBody());

        // Global BizLog listener. Every builder it receives gets the account ucid and the process
        // name. If the builder already holds a game_id that parses to a positive int, is_book and
        // is_install are also added as 1 or 0 from DownloadBizManager. Example: "123" reserved but
        // not installed adds is_book 1 and is_install 0. "0" adds neither flag. "abc" throws
        // NumberFormatException, which is logged and skipped.
        BizLogBuilder.setGlobalListener(new BizLogBuilder.BizLogListener() {
            @Override
            public void onBizLog(@NonNull BizLogBuilder logBuilder) {
                logBuilder.put("ucid", AccountFacade.getService().getUcid());
                logBuilder.put("process", IPCProcessState.getInstance().getProcessName());
                String gid = (String) logBuilder.getParams().get("game_id");
                if (!TextUtils.isEmpty(gid)) {
                    try {
                        int game_id = Integer.parseInt(gid);
                        if (game_id > 0) {
                            logBuilder.put("is_book", DownloadBizManager.getInstance().isReserved(game_id) ? 1 : 0);
                            logBuilder.put("is_install", DownloadBizManager.getInstance().isInstalled(game_id) ? 1 : 0);
                        }
                    } catch (Exception e) {
                        NgLog.error(e);
                    }
                }
            }
        });

        NGNetwork.getInstance().setNetTechStat(NetRequestStat.getInstance());

        // The keys are String arrays, which hash and compare by identity. So the three arrays stay
        // three separate entries, and a lookup only matches the same array object. Each entry maps
        // a tag set to the handler for those pushes.
        Map tagsMap = new HashMap(3);
        tagsMap.put(new String[]{""}, AgooMessageHandler.getInstance());
        tagsMap.put(defaultTags, PushMsgObserver.getInstance());
        tagsMap.put(new String[]{"BX"}, BoxPushMsgObserver.getInstance());
        AgooAdapter.getInstance().init(this, "", "brivovia", tagsMap);

        Navigation.setHandler(new ShareUrlNavigationAdapter());

        NotificationManager2.getInstance().init();

        (new SystemBroadcastRegistrar()).register();

        AegisInitializer.init();

        // The returned instance is discarded, so only the call's side effects matter here.
        UserInfoManager.getInstance();

        UcWrapInitializer.init();

        AliveReporter.getInstance().reportAlive("startup");

        // Bridges the library's notification tracker into BizLog. Each reported event becomes a
        // stat log, with subEvent stored under column_element_name and the map's entries added.
        cn.brivovia.library.app.NotificationTracker.setReporter(new EventReporter() {
            @Override
            public void report(String event, String subEvent, HashMap map) {
                BizLogBuilder.ofStat(event).put("column_element_name", subEvent).putMap(map).commit();
            }
        });
    }

    /**
     * 初始化后台任务
     */
    private void initBackgroundTasks() {
        // Queued through TaskRunner.execute from getUpgradedApplication. Steps with no process
        // check run in every process, so a process that is neither main nor core gets only those
        // steps.
        if (IPCProcessState.getInstance().isMainProcess()) {
            KeepAliveManager.start(getApplicationContext());
        }

        initIpc();

        DownloadBizManager.getInstance().initServices();

        ImBizManager.init();

        StartupHelper.init(this);

        MessageCenterModel.getInstance().reinit();

        // The device specs upload runs in both the main and core processes, while the last-launch
        // report below runs in the main process only.
        if (IPCProcessState.getInstance().isMainProcess() || IPCProcessState.getInstance().isCoreProcess()) {
            ClientInfoUploader.getInstance().uploadDeviceSpecsIfNeeded();
        }

        NotificationManager2.getInstance().initInBackground();

        if (IPCProcessState.getInstance().isMainProcess()) {
            ClientInfoUploader.getInstance().reportLastLaunchTime();
            NotificationManager2.getInstance().initInMainProcess();
        }

        // Core process only: a dynamic upgrade check, plus a core_process tech log for this
        // process's background init.
        if (IPCProcessState.getInstance().isCoreProcess()) {
            DynamicUpgradeController.requestCheck(this);
            BizLogBuilder.ofTech("core_process").commit();
        }

        // Main-process media warm-up: the UC kernel preload, the video manager and the native
        // preload of the video recording SDK. The video player loader obtained with this context
        // is then released.
        if (IPCProcessState.getInstance().isMainProcess()) {
            UcKernelManager.getInstance().preload();
            VideoManager.init(this);
            // 视频录制 sdk 预加载
            VideoRecSdkDelegate.getInstance().preloadNativeSdk();
            VideoPlayerLoader.getInstance(this).release();
        }

        // Exceptions from the shield initializer are caught, so the core-process and main-process
        // steps after it still run. Errors are not caught.
        try {
            // moneyshield
            ShieldInitializer.init(this);
        } catch (Exception te) {

        }

        // Core process only: a cache-clean alarm, notice registration and a free-flow query
        // message sent through the framework environment.
        if (IPCProcessState.getInstance().isCoreProcess()) {
            //清空多余缓存文件
            CleanAlarmRegistrar.registerCleanAlarm();

            // 公告
            NotifyManager.getInstance().register();


            Framework.getInstance().getEnvironment().sendMessage("msg_query_free_flow");
        }

        // The main process's last step asks the framework to preload game info, after every
        // service above has been set up.
        if (IPCProcessState.getInstance().isMainProcess()) {
            Framework.getInstance().getEnvironment().sendMessage("biubiu_preload_game_info");
        }
    }

    /**
     * 初始化分享模块
     */
    private void initShareAdapter() {
        // Reached only through the 5000 ms delayed task queued in getUpgradedApplication.
        ShareHelper.configureShare(this);
    }

    /**
     * 初始化统计、日志相关
     */
    private void initStats() {
        // UT analytics is configured before the crash reporter. Both take the same appVersion and
        // ChannelHelper channel id, and the crash reporter also gets UuidManager's uuid.
        initUserTrack(this);

        CrashReporterInit.initCrashReporter(this,
                "",
                appVersion,
                ChannelHelper.getChannelId(this),
                UuidManager.getUuid());
    }

    private void initIpc() {
        // The listener is set before connect, so it is in place for any callback that connect
        // triggers. On connect it starts a new thread, which broadcasts on_ipc_connect and then
        // clears the listener. As a result, this listener sends the notification once.
        IPCManager.getInstance().setConnectListener(new IPCConnectListener() {
            @Override
            public void onConnected() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("on_ipc_connect", null));
                        IPCManager.getInstance().setConnectListener((IPCConnectListener) null);
                    }
                }).start();
            }
        });
        IPCManager.getInstance().connect(this);
    }

    private void initAccount() {

        // The observer is registered before the account service is initialized. On each NGHost
        // change it updates the account target through TargetName.create. The new host value
        // passed to onChanged is not used.
        NGHost.ACCOUNT_SERVICE.registerObserver(new Observer<NGHost>() {
            @Override
            public void onChanged(@Nullable NGHost value) {
                onAccountChanged(value);
            }

            public void onAccountChanged(@Nullable NGHost ngHost) {
                AccountFacade.getService().updateTarget(TargetName.create(""), null);
            }
        });

        // Only the main process gets an AccountStateNotifier; other processes initialize the
        // account service with null.
        if (IPCProcessState.getInstance().isMainProcess()) {
            AccountFacade.getService().init(this, new AccountStateNotifier());
        } else {
            AccountFacade.getService().init(this, null);
        }
    }


    /**
     * The SVG context and plugin are set before sixteen icon providers are registered. The last
     * step makes DrawableHelper use SvgDrawableAdapter.
     */
    private void registerSvgModules() {
        SvgEnvironment.setContext(this);
        SvgPluginManager.setPlugin(new DefaultSvgPlugin());
        SvgIconRegistry.register(new cn.brivovia.library.uikit.IconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.business.common.IconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.main.IconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.community.IconFactory());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.shared.IconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.game.GameIconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.search.SearchIconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.legacy.LegacyIconProvider());
        SvgIconRegistry.register(new cn.brivovia.im.IconProvider());
        SvgIconRegistry.register(new cn.brivovia.message.MessageIconProvider());
        SvgIconRegistry.register(new cn.brivovia.moneyshield.SvgIconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.main.label.LabelIconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.modules.notification.NotifyIconProvider());
        SvgIconRegistry.register(new cn.brivovia.gamemanager.icon.GameIconProvider());
        SvgIconRegistry.register(new elritia.wk.SvgIconProvider());
        SvgIconRegistry.register(new elritia.wk.PlaceholderIconProvider(this));
        cn.brivovia.library.uilib.generic.base.DrawableHelper.setDrawableAdapter(new cn.brivovia.svg.drawable.SvgDrawableAdapter());
    }

    /**
     * Gives UT analytics the version, the channel and request signing. UT's own crash handler is
     * disabled and no crash listener is returned, leaving crash capture to CrashReporterInit in
     * initStats. UT logging is turned off.
     */
    private void initUserTrack(final Application application) {
        UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {

            @Override
            public String getUTAppVersion() {
                return appVersion;
            }

            @Override
            public String getUTChannel() {
                return ChannelHelper.getChannelId(application);
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication("");
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }

            @Override
            public boolean isUTLogEnable() {
                return false;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }
        });
    }
}
