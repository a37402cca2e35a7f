/*
 * Shows the game folder screen. On creation it lays out the header, starts a memory clean or
 * refresh, asks the installed and recommended game views to load, and requests ad data whose
 * response goes to GameFolderRequestCallback. A framework notification for finishing the folder
 * closes the screen; it is registered in onCreate and unregistered in onDestroy, which then
 * schedules delayed startup work. A touch released on the activity itself, or back, finishes it.
 * The clean is run again when the result for request code 10001 comes back.
 */
package cn.brivovia.gamemanager.game.folder;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.brivovia.framework.adapter.ActivityStatusManager;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.game.folder.view.CleanMasterView;
import cn.brivovia.gamemanager.game.folder.view.InstallGameInfoView;
import cn.brivovia.gamemanager.game.folder.view.RecommendGameInfoView;
import cn.brivovia.gamemanager.home.index.model.request.AdmTextPicCacheRequest;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.device.NetworkChecker;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DisplayUtil;

import java.util.regex.Pattern;

import elritia.wk.R;

public class GameFolderActivity extends BaseActivityWrapper {
    /**
     * Matches any url that contains game/detail.html?gameId= followed by digits, capturing the
     * digits; AdClickListener uses it to decide whether an ad opens the native detail page.
     */
    static final Pattern gameDetailPattern = Pattern.compile("^.*game/detail\\.html\\?gameId=(\\d+).*$");
    NGAnimatedImageView activeEnterIv;
    private CleanMasterView cleanMasterView;
    private InstallGameInfoView installGameInfoView;
    /**
     * Written only when the result for request code 10001 arrives; false until then.
     */
    private boolean hasUsageStatsPermission;
    private RecommendGameInfoView recommendGameInfoView;
    private View rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatusManager.getInstance().setPullUpRoot("wdyxwjj");
        this.setContentView(R.layout.activity_game_folder);
        GenericFramework.getInstance().getEnvironment().registerNotification("notification_finish_game_folder", this);
        this.cleanMasterView = (CleanMasterView)this.findViewById(R.id.clean_master_view);
        int iconWidth = DisplayUtil.dipToPx(this, 45.0f);
        // spread four icons evenly across the screen width
        int margin = (NetworkChecker.getScreenWidth(this) - iconWidth * 4) / 5;
        View view = this.findViewById(R.id.header_container);
        this.activeEnterIv = (NGAnimatedImageView)this.findViewById(R.id.active_enter_iv);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        // The same margin goes on both sides of the header; e.g. at density 3 with a reported
        // width of 1080px, 45dp is 135px and the margin is (1080 - 4 * 135) / 5 = 108px.
        marginLayoutParams.leftMargin = margin;
        marginLayoutParams.rightMargin = margin;
        view.setLayoutParams(marginLayoutParams);
        this.installGameInfoView = (InstallGameInfoView)this.findViewById(R.id.install_game_v);
        this.recommendGameInfoView = (RecommendGameInfoView)this.findViewById(R.id.recommend_game_v);
        this.rootLayout = this.findViewById(R.id.root_layout);
        // The clean starts before the game views load, so the memory display is updated first.
        this.cleanMemory();
        this.installGameInfoView.loadData();
        this.recommendGameInfoView.loadData();
        // The response is handled by GameFolderRequestCallback, which keeps this activity as its
        // owner.
        NetworkRequestManager.getInstance().sendRequest(new AdmTextPicCacheRequest(1300), new GameFolderRequestCallback(this));
        StatManager.getInstance().recordArgs("startup", "wdyxwjj");
        StatManager.getInstance().recordArgs("pullupex", "wdyxwjj");
        StatManager.getInstance().recordArgs("wdyxwjj", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onNotify(BizMessage bizMessage) {
        super.onNotify(bizMessage);
        // Only the finish-folder notification closes the screen; other messages reach only the
        // base handler.
        if ("notification_finish_game_folder".equals(bizMessage.name)) {
            this.finish();
        }
    }

    protected void onDestroy() {
        // Mirrors the registration in onCreate; the delayed startup init is scheduled only after
        // the base teardown has run.
        GenericFramework.getInstance().getEnvironment().unregisterNotification("notification_finish_game_folder", this);
        super.onDestroy();
        StartupHelper.scheduleDelayedInit();
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        // Any Throwable from restoring saved state is logged and swallowed, so the activity goes
        // on without the restored view state.
        try {
            super.onRestoreInstanceState(bundle);
            return;
        }
        catch (Throwable throwable) {
            StatLogger.logException(throwable);
            return;
        }
    }

    // a clean within the last 15 seconds only refreshes the memory display
    private void cleanMemory() {
        // A missing key reads as 0, so the first call always starts a clean. E.g. with a last
        // clean at time t, a call at t+10s only refreshes the display, while a call at t+20s
        // starts a new clean.
        long l = AppVersionStep.getInstance().getStorage().getLong("sp_key_last_clean_time", 0L);
        if (System.currentTimeMillis() - l < 15000) {
            this.cleanMasterView.setCurrentMem();
            return;
        }
        // ProcessCleanTask is an inner class of CleanMasterView, hence the qualified new;
        // THREAD_POOL_EXECUTOR runs it alongside other AsyncTasks instead of on the serial default
        // executor.
        this.cleanMasterView.new ProcessCleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (10001 == requestCode) {
            // checkOpNoThrow returns 0 (MODE_ALLOWED) when usage access is granted; any other mode
            // counts as not granted and shows a toast.
            this.hasUsageStatsPermission = ((AppOpsManager)this.getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), this.getPackageName()) == 0;
            if (!this.hasUsageStatsPermission) {
                Toast.makeText(this, "\u8bf7\u5f00\u542f\u8be5\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u4f7f\u7528\u6e05\u7406\u529f\u80fd", Toast.LENGTH_SHORT).show();
            }
            // The clean is retried whether or not the permission was granted.
            this.cleanMemory();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_UP finishes the activity, and returning true consumes every event, so any
        // touch not taken by a child view closes the folder on release.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
