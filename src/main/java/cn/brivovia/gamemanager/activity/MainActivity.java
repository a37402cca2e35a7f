/*
 * Hosts the client's fragments and decides how each launch is handled. onCreate first drops a
 * repeated pull-up scheme URL that arrives again within a configured cooldown. Otherwise it makes
 * the status bar transparent, sets the static alive and finishing flags, listens for
 * "act_finish_activity" and hands the intent to StartupHelper: as a launcher intent once any
 * MainActivity has resumed, and as a startup launch before that. The static flags are shared by
 * all instances and read through hasResumed, isAlive and hasFinished. Later intents arrive in
 * onNewIntent, which drops PULLUP actions once startup is done and pull-up is ready.
 */
package cn.brivovia.gamemanager.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.fragment.RemoteSplashFragment;
import cn.brivovia.gamemanager.startup.fragment.SplashFragment;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.FragmentHostActivity;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.StatusBarHelper;

/**
 * 客户端的主Activity
 */
public class MainActivity extends FragmentHostActivity implements NotifyListener {

    /**
     * Static and only ever set to true in onResume, so after the first resume it stays true for
     * the rest of the process.
     */
    private static boolean resumed = false;

    /**
     * Set by finish() and onDestroy, and cleared again by each unfiltered onCreate.
     */
    private static boolean finishing = false;

    private static boolean alive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If restoring the saved state throws, onCreate is called again with no saved state.
        try {
            super.onCreate(savedInstanceState);
        } catch (RuntimeException e) {
            super.onCreate(null);
        }

        String pullUrl = getIntent().getDataString();
        // The last pull-up URL and its time come from AppVersionStep's storage, defaulting to an
        // empty string and 0 when nothing is stored.
        String preUrl = AppVersionStep.getInstance().getStorage().getString(
                "prefs_key_last_pullup_url", "");
        long timePullup = AppVersionStep.getInstance().getStorage().getLong(
                "prefs_key_last_pullup_time", 0L);
        boolean isFiltered = false;
        if (!TextUtils.isEmpty(pullUrl)) {
            // Only URLs that contain pullUpRepeatFilter=true and equal the stored URL can be
            // filtered; with a 3000 ms cooldown, a repeat 2000 ms after the last pull-up is
            // dropped and one 4000 ms after it is handled.
            if (pullUrl.contains("pullUpRepeatFilter=true")) {
                if (pullUrl.equals(preUrl)) {
                    // 如果是重复Scheme，则对比上一次Scheme的时间，如果上一次Scheme的时间，距离此次的时间低于过滤的临界值，则取消挂起
                    long cooldown = DynamicConfig.getInstance().getLong("scheme_pullup_cooldown");
                    isFiltered = (System.currentTimeMillis() - timePullup) <= cooldown;
                }
            }
        }
        if (isFiltered) {
            // 取消挂起，关闭Activity
            StatLogger.logMessage("重复Scheme， 直接关闭");
            finish();
        } else {
            //Android 4.4 及以上的手机状态栏全透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The status bar becomes translucent and is then set to light mode with zero
                // alpha, so content draws beneath it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                StatusBarHelper mStatusBar = new StatusBarHelper(this);
                mStatusBar.setLightMode(true);
                mStatusBar.setAlpha(0.0F);
            }

            // This flag is cleared while creating, so hasFinished() reports false for an active
            // instance.
            finishing = false;
            alive = true;

            // Lets other code close this activity by sending act_finish_activity; the listener is
            // removed in onDestroy.
            GenericFramework.getInstance().getMessageCenter().registerListener("act_finish_activity", this);
            if (resumed) {
                StartupHelper.handleLauncherIntent(MainActivity.this, getIntent());
            } else {
                StartupHelper.handleStartupLaunch(MainActivity.this,
                        getIntent());
            }

            Log.i("entry_point", "Enter MainActivity");
            // Before startup completes, an instance that is not the root of its task closes
            // itself.
            if (!AppStartupState.startupDone && !this.isTaskRoot()) {
                finish();
            }
        }
    }

    @Override
    public final Fragment getCurrentFragment() {
        // The current fragment is whatever fragment sits in the android.R.id.content container.
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The foreground message is sent on every resume, not only the first.
        notificationCenter.sendMessage("msg_on_started_main_foreground");
    }

    public static boolean hasResumed() {
        return resumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // 启动完成且已可处理拉起时，忽略 PULLUP
            if (AppStartupState.startupDone && AppStartupState.pullUpReady) {
                // Other actions, and PULLUP before both startup flags are set, go to
                // StartupHelper; any exception is only logged.
                if ("cn.brivovia.gamemanager.action.PULLUP".equals(intent.getAction())) {
                    return;
                }
            }
            StartupHelper.handleLauncherIntent(this, intent);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

    public static void showSplash(MainActivity activity, String type, boolean pullUpFirst) {
        // The activity is only null-checked; REMOTE_SPLASH selects the remote splash, and any
        // other type selects the local splash with need_promote set to pullUpFirst.
        if (activity != null) {
            if ("REMOTE_SPLASH".equals(type)) {
                GenericFramework.getInstance().getMessageCenter().sendMessage(RemoteSplashFragment.class.getName(), null);
            } else {
                Bundle splashArgs = new Bundle();
                splashArgs.putBoolean("need_promote", pullUpFirst);
                GenericFramework.getInstance().getMessageCenter().sendMessage(SplashFragment.class.getName(), splashArgs);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GenericFramework.getInstance().getMessageCenter().unregisterListener("act_finish_activity",
                this);
        // Setting finishing here also covers destruction without a finish() call, and alive is
        // cleared at the same time.
        finishing = true;
        alive = false;
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set as soon as finish() is called, before onDestroy runs.
        finishing = true;
    }

    /**
     * True from the creation of a MainActivity that was not filtered until its destruction.
     */
    public static boolean isAlive() {
        return alive;
    }

    public static boolean hasFinished() {
        return finishing;
    }

    @Override
    public void onNotify(BizMessage message) {
        // Only the act_finish_activity action closes the activity; other actions are ignored.
        if (message.action.equals("act_finish_activity")) {
            finish();
        }
    }

    /**
     * The exit message is dispatched after the default back handling, and the exit runs afterward,
     * only when that handling finished the activity (back on its last page). Failures are only logged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isFinishing()) {
            return;
        }
        try {
            GenericFramework.getInstance().getMessageCenter().dispatch(
                    BizMessage.create("base_biz_exit"));

            QuitHelper.quit(this);
        } catch (Throwable e) {
            StatLogger.logException(e);
        }
    }

}
