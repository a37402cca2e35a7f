/*
 * Base activity for the app's pages. It installs a layout factory before the platform creates the
 * page. It registers for two exit messages so any page can be closed by a broadcast, and starts
 * the delayed startup init if nothing has done it yet. It keeps a foreground flag in storage from
 * onPause and onResume, and maps memory trim levels to the memory recycler. finishToHome and
 * doPendingFinish make sure that closing the last page leads to home.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.WindowManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.activity.ActivityHelper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.init.DelayInitFlow;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.inflater.AppCompatFactoryWrapper;
import cn.brivovia.library.inflater.FactoryDelegate;
import cn.brivovia.library.mem.MemRecycler;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ShareManager;
import cn.brivovia.share.platform.SinaPlatform;
import cn.brivovia.videoplayer.VideoPlayer;
import cn.brivovia.videoplayer.VideoPlayerManager;

public class BaseActivityWrapper extends BaseActivity implements NotifyListener {

    /**
     * Defaults to true. BaseFragmentWrapper.finishIfNeeded calls doPendingFinish only while it is
     * true.
     */
    public boolean pendingFinish = true;
    protected AfuBaseApplication app;
    private ActivityHelper activityHelper;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        StatLogger.log("#startup#" + toString());
        // Startup state is written before super here and read back after super in
        // onRestoreInstanceState, using the bundle the platform passes between them.
        AppStartupState.save(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        StatLogger.log("#startup#" + toString());
        super.onRestoreInstanceState(savedInstanceState);
        AppStartupState.restore(savedInstanceState);
    }

    public final ActivityHelper getActivityHelper() {
        // Created on first use and kept for the activity's lifetime.
        if (activityHelper == null) {
            activityHelper = new ActivityHelper();
        }
        return activityHelper;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share responses are ignored for an activity that is already finishing.
        if (!isFinishing()) {
            StatLogger.log("#startup#" + toString());
            SinaPlatform.handleShareResponse(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is offered to the share platform's authorise handler, whatever the
        // request code.
        SinaPlatform.handleAuthorizeResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatLogger.log("#startup#" + toString());
        LayoutInflater layoutInflater = this instanceof Activity ? ((Activity) this).getLayoutInflater() : LayoutInflater.from(this);
        // The factory is set before super.onCreate so it is in place before any view is inflated.
        // On AppCompat activities it is given the AppCompat delegate to wrap.
        FactoryDelegate factoryDelegate = new FactoryDelegate();
        if ((Object) this instanceof AppCompatActivity) {
            AppCompatDelegate delegate = ((AppCompatActivity) (Object) this).getDelegate();
            factoryDelegate.wrapper = new AppCompatFactoryWrapper(delegate);
        }

        layoutInflater.setFactory2(factoryDelegate);
        try {
            // An exception in super.onCreate finishes the page and skips the rest of setup. An
            // OutOfMemoryError only triggers a GC, and setup goes on.
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
            return;
        } catch (OutOfMemoryError e) {
            System.gc();
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The window resizes for the soft keyboard and leaves the keyboard's prior state
        // unchanged.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        app = BrivoViaClientApplication.getUpgradedApplication();
        // Both names are registered here, and onDestroy unregisters both.
        GenericFramework.getInstance().getMessenger().register("base_biz_exit", this);
        GenericFramework.getInstance().getMessenger().register("application_exit", this);

        // Any page, not only the launcher, starts the delayed init after 5000 ms if neither
        // StartupHelper nor DelayInitFlow reports it done.
        if (!StartupHelper.isDelayedInitDone() && !DelayInitFlow.isInitialized()) {
            StartupHelper.delayInit(5000L, true);
        }

        // When the main activity is not alive, an act_finish_activity message is dispatched
        // through the framework.
        if (!MainActivity.isAlive()) {
            GenericFramework.getInstance().getMessenger().dispatch(BizMessage.create("act_finish_activity"));
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Either exit message finishes this page in the same way.
        if ("application_exit".equals(msg.name)) {
            finish();
        } else if ("base_biz_exit".equals(msg.name)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When switching between two pages, the leaving page's onPause runs before the next page's
        // onResume, so the flag ends true while the app stays in front.
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_is_app_froground", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        StatLogger.log("#startup#" + toString());
        try {
            super.onResume();
            // The flag is set only if super.onResume did not throw; a thrown exception is logged
            // as a warning instead.
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_is_app_froground", true);
        } catch (Exception e) {
            StatLogger.logWarning("BaseActivityWrapper onResume exception: " + e.toString());
        }
    }

    /**
     * 仅剩一个Activity且不是HomeActivity时，先打开首页再关闭当前页
     */
    public void doPendingFinish() {
        finishToHome();
    }

    @Override
    public final void finishToHome() {
        // When exactly one activity is left and it is not HomeActivity, the home fragment is
        // opened first so the user lands on home. Exceptions from finish are ignored.
        int count = NotificationCenter.getActivityCount();
        if (count == 1 && !NotificationCenter.getTopActivity().getClass().getSimpleName().equals("HomeActivity")) {
            GenericFramework.getInstance().getMessenger().open("cn.brivovia.gamemanager.home.index.fragment.HomeFragment", null, false, 2);
        }
        try {
            super.finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        StatLogger.log("#startup#" + toString());
        GenericFramework.getInstance().getMessenger().unregister("base_biz_exit", this);
        GenericFramework.getInstance().getMessenger().unregister("application_exit", this);
        // Share resources are released on every activity destroy, before super.onDestroy.
        ShareManager.getInstance().release();
        try {
            super.onDestroy();
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Running-state and UI-hidden levels trim at level 2. Background, moderate and complete
        // levels trim at level 3. Any other level does nothing.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_UI_HIDDEN:
                MemRecycler.getInstance()
                        .trimMemory(2, "TRIM_MEMORY_RUNNING_CRITICAL");

                break;

            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:
                MemRecycler.getInstance()
                        .trimMemory(3, "TRIM_MEMORY_DEFAULT");
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        // In full screen (screenType 1), back leaves full screen instead of closing the page. When
        // the player's state is 5, it first replays with the fsback source.
        if (videoPlayerManager != null && videoPlayerManager.session != null && videoPlayerManager.session.screenType == 1) {
            VideoPlayer session = videoPlayerManager.session;
            if (session.player != null && session.player.getState() == 5) {
                session.replay("fsback");
            }
            session.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }
}
