/*
 * Home screen activity. onCreate sets up the status bar, subscribes to version-info, move-to-back
 * and network-change messages, and makes sure an account of the app's type exists or is synced.
 * Static helpers that take the activity refresh login and follow data, request installed-game info
 * over IPC, and set up the shared JankMonitor, which onDestroy tears down again. AppStartupState
 * flags mark whether home is active and visible; onResume starts MainActivity when home is not
 * active.
 */
package cn.brivovia.gamemanager.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.accountadapter.AccountAdapter;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.framework.adapter.VersionInfoArg;
import cn.brivovia.framework.ipc.IpcManager;
import cn.brivovia.framework.monitor.jank.JankMonitor;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.gamemanager.module.alarm.AlarmTimeChecker;
import cn.brivovia.gamemanager.pullup.PullUpIntentHelper;
import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.StatCollector;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.EventBus;
import cn.brivovia.library.uilib.adapter.toast.ToastQueue;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.NavigationBarUtil;
import cn.brivovia.library.util.StatusBarHelper;
import cn.brivovia.modules.account.authsync.AuthSyncCallback;
import cn.brivovia.modules.account.authsync.AuthSyncHelper;
import cn.brivovia.share.core.GameInfoStore;
import cn.brivovia.share.platform.SinaPlatform;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import elritia.wk.R;

public class HomeActivity extends BaseActivityWrapper implements NotifyListener {
    /**
     * Set to the most recently created activity in onCreate; getInstance returns null before then.
     */
    private static HomeActivity instance;

    /**
     * resumeTime and networkInfo are taken on the first resume and reset on each network type
     * change, so together they measure how long the previous network type lasted.
     */
    private long resumeTime;
    private NetworkType networkInfo;
    /**
     * Null until initJankMonitor runs; onDestroy tears monitoring down only when this is set.
     */
    JankMonitor jankMonitor;

    public static HomeActivity getInstance() {
        return instance;
    }

    /**
     * Follow data is synced only for a logged-in user with a stored sync time. The key is the user
     * id followed by last_sync_follow_time, and -1 is the default that a missing key returns.
     */
    static void syncFollowData(HomeActivity activity) {
        String key = AccountAdapter.getInstance().getUserId() + "last_sync_follow_time";
        long lastSyncTime = AppVersionStep.getInstance().getStorage().getLong(key, -1L);
        if (AccountAdapter.getInstance().isLogin() && lastSyncTime != -1L) {
            StatLogger.info("%s MainActivity onResume, start sync follow data", "Follow#");
            FollowSyncHelper.syncFollowIfForeground(false, true);
        }
    }

    /**
     * Runs once per activity. It sets the shared monitor's context, subscribes it to flex-param
     * changes, gives it a single-thread executor and schedules init. The queue holds 15 tasks, and
     * DiscardPolicy silently drops a 16th while the thread is busy.
     */
    static void initJankMonitor(HomeActivity activity) {
        if (activity.jankMonitor == null) {
            activity.jankMonitor = JankMonitor.getInstance();
            JankMonitor monitor = activity.jankMonitor;
            monitor.context = BrivoViaClientApplication.getUpgradedApplication();
            GenericFramework.getInstance().getMessenger().register("base_biz_flex_param_changes", monitor);
            monitor.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(15),
                    new ThreadPoolExecutor.DiscardPolicy());
            // scheduleInit submits to the executor, so it must come after the assignment above.
            activity.jankMonitor.scheduleInit();
        }
    }

    /**
     * The login state is refreshed only when the account SDK is initialised and a user is logged
     * in; otherwise nothing happens.
     */
    static void refreshAccountState(HomeActivity activity) {
        if (AccountSdk.isInitialized() && AccountAdapter.getInstance().isLogin()) {
            AccountAdapter.getInstance().refreshLoginState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GenericFramework.getInstance().getMessenger().init();
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper sbHelper = new StatusBarHelper(this);
            sbHelper.setLightStatusBar(true);
            sbHelper.setStatusBarAlpha(0.0F);
        }

        // From here on, the three names registered next are handled in onNotify.
        instance = this;
        AppStartupState.homeStarted = true;
        notificationCenter.register("base_biz_show_version_info_message_box", this);
        notificationCenter.register("base_biz_move_task_to_back", this);
        notificationCenter.register("base_biz_network_state_changed", this);

        getWindow().setBackgroundDrawable(null);

        //隐藏虚拟按键
        NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());

        ToastQueue.getInstance().showPendingToasts(this);


        //帐号信息初始化
        AccountManager mAccountManager;
        String mAuthTokenType;
        String mAuthType;
        Context mContext = this;
        // With no account of the app's auth type, one is added through AccountManager with
        // AuthSyncCallback; otherwise the first account is synced. Any Throwable, such as a
        // missing string resource, is logged and creation continues.
        try {
            mAuthType = getString(R.string.account_auth_type);
            mAuthTokenType = getString(R.string.account_token_type);
            if (mContext != null) {
                mAccountManager = AccountManager.get(mContext);
                if (mAccountManager != null) {
                    Account[] accounts = mAccountManager.getAccountsByType(mAuthType);
                    if (accounts != null && accounts.length == 0) { // 没有帐号
                        mAccountManager.addAccount(mAuthType, mAuthTokenType, null,
                                null, this, new AuthSyncCallback(), null);
                    } else if (accounts != null) {
                        AuthSyncHelper.syncAccount(accounts[0]);
                    }
                }
            }
        } catch (Throwable e1) {
            StatLogger.error(e1);
        }
    }

    /**
     * The home flags are cleared as soon as finish is requested, before onPause and onDestroy
     * clear them again.
     */
    @Override
    public void finish() {
        AppStartupState.homeActive = false;
        AppStartupState.homeVisible = false;
        super.finish();
    }

    /**
     * Monitoring stops only if it was started. The monitor object, the flex-param subscription and
     * the context are then dropped, while the singleton and its counters remain for a later
     * HomeActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppStartupState.homeActive = false;
        AppStartupState.homeVisible = false;
        if (jankMonitor != null) {
            JankMonitor monitor = jankMonitor;
            if (monitor.paMonitor != null) {
                // These calls run only for a started monitor. The flag is reset so that a later
                // JankStartTask, which checks it, can register again.
                if (monitor.monitorStarted) {
                    monitor.paMonitor.b();
                    monitor.paMonitor.c();
                    monitor.paMonitor.d();
                    monitor.monitorStarted = false;
                }
                StatLogger.info("Jank#stop");
                monitor.paMonitor = null;
            }
            GenericFramework.getInstance().getMessenger().unregister("base_biz_flex_param_changes", monitor);
            monitor.context = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save and restore only record startup stats here; nothing is written to the bundle.
        StatCollector.getInstance().record("init", "SaveInstanceState", "");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        StatCollector.getInstance().record("init", "RestoreInstanceState", "");

        // After a real restore, the home fragment is reopened by its class name.
        if (null != savedInstanceState) {
            notificationCenter.openFragment("cn.brivovia.gamemanager.home.index.fragment.HomeFragment", null, false, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resumeTime is 0 only before the first resume, so the baseline time and network type are
        // taken once.
        if (resumeTime == 0) {
            resumeTime = System.currentTimeMillis();
            networkInfo = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        }

        // When home is not marked active, MainActivity is started with skip_splash set and a
        // default pull-up source added.
        if (!AppStartupState.homeActive) {
            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
            intent.putExtra("skip_splash", true);
            PullUpIntentHelper.addDefaultPullUpFrom(intent);
            startActivity(intent);
        }
        // Unlike BrivoviaBizActivity, this sends the unread-count update on every resume,
        // including the first.
        GenericFramework.getInstance().getMessenger().send("bx_update_unread_count");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        StatLogger.info("Pkg#InstalledGamesManager onWindowFocusChanged hasFocus:" + hasFocus +" isFirstShowHome:"+ AppStartupState.focusHandled);
        // The first focus gain sets focusHandled before posting HomeFirstFocusTask, so later focus
        // changes only log.
        if (hasFocus && !AppStartupState.focusHandled) {
            AppStartupState.focusHandled = true;
            EventBus.getInstance().post(new HomeFirstFocusTask(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This cleanup runs only when the activity is finishing, not on an ordinary pause: it
        // posts base_biz_main_activity_finished and clears the home flags.
        if (isFinishing()) {

            BizMessage msg = BizMessage.create("base_biz_main_activity_finished");
            notificationCenter.post(msg);
            AppStartupState.homeActive = false;
            AppStartupState.homeVisible = false;
            notificationCenter.unregister("base_biz_show_version_info_message_box", this);
            GenericFramework.getInstance().getMessenger().unregister("forum_message_count_changed", this);


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StatLogger.info("#startup#" + this.toString());
        SinaPlatform.handleShareResponse(intent);
        AppVersionStep.getInstance().getStorage().putLong("pref_last_open_client", System.currentTimeMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SinaPlatform.handleAuthorizeResult(requestCode, resultCode, data);
    }


    @Override
    public void onNotify(BizMessage msg) {

        // Messages are matched by name; any other name is ignored.
        if (msg.name.equals("base_biz_show_version_info_message_box")) {
            // The payload must hold a VersionInfoArg under show_version_info_arg, whose text and
            // listener are cast for the dialog.
            VersionInfoArg args = (VersionInfoArg) msg.data.getSerializable("show_version_info_arg");
            getActivityHelper().showVersionInfo((String) args.text, (MessageBoxDialog.ResultListener) args.listener, this);
        } else if (msg.name.equals("base_biz_move_task_to_back")) {
            this.moveTaskToBack(true);
        } else if (msg.name.equals("base_biz_network_state_changed")) {
            NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
            // A change is recorded only after the first resume has set networkInfo and the type
            // name differs. It records the new type with whole seconds since the baseline; for
            // example, 90,500 ms records "90" because integer division drops the fraction.
            if (networkInfo != null && !networkType.typeName.equals(networkInfo.typeName)) {
                StatManager.getInstance().recordWithThree("network", networkType.typeName, networkType.subType, (System.currentTimeMillis() - resumeTime) / 1000 + "");
                resumeTime = System.currentTimeMillis();
                networkInfo = networkType;
            }
        }
    }

    /**
     * Asks GameInfoExecutor over IPC to build the installed-game data (cmd 0) when none is stored.
     * It sends cmd 1 when AlarmTimeChecker reports that the 600,000 ms (10-minute) interval since
     * the stored update time has elapsed, and otherwise only logs.
     */
    static void initInstalledGameInfo(HomeActivity activity) {
        if (GameInfoStore.load() == null) {
            StatLogger.info("InstalledGamesManager: SP\u4e2d\u672a\u4fdd\u5b58\u6570\u636e\uff0c\u901a\u77e5\u540e\u53f0\u8fdb\u7a0b\u521d\u59cb\u5316\u6570\u636e");
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", 0);
            bundle.putString("from", "HomeActivity");
            IpcManager.getInstance().execute(GameInfoExecutor.class, null, bundle);
        } else if (AlarmTimeChecker.isIntervalElapsed("pref_game_info_last_update_time", 0L, 600000L)) {
            StatLogger.info("InstalledGamesManager: SP\u4e2d\u5df2\u4fdd\u5b58\u6570\u636e\uff0c\u4e14\u8ddd\u79bb\u4e0a\u6b21\u66f4\u65b0\u65f6\u95f4\u8fc7\u53bb\u4e865min\uff0c\u901a\u77e5\u540e\u53f0\u8fdb\u7a0b\u66f4\u65b0\u6570\u636e ");
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", 1);
            IpcManager.getInstance().execute(GameInfoExecutor.class, null, bundle);
        } else {
            StatLogger.info("InstalledGamesManager: SP\u4e2d\u5df2\u4fdd\u5b58\u6570\u636e\uff0c\u4e14\u8ddd\u79bb\u4e0a\u6b21\u66f4\u65b0\u65f6\u95f4\u4e0d\u8db35min\uff0c\u4e0d\u505a\u4efb\u4f55\u4e8b\u60c5");
        }
    }
}
