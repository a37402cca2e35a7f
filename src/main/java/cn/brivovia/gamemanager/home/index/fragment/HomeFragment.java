/*
 * Hosts the home screen. It lazily builds one HomeLayout, turns the fragment's extras into the tab
 * or page to show, and keeps lastArguments so that setBundleArguments and onResume re-route only
 * when the extras object changes. An ordered list of HomeTask popups and checks is rebuilt in
 * onCreateView, and runFirstReadyTask executes only the first one whose shouldRun is true. It also
 * records startup timings, turns back presses into a hide-popup or press-twice-to-exit flow,
 * reacts to the registered home and download messages, and reapplies skin resources to the bottom
 * tab bar.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.activity.QuitHelper;
import cn.brivovia.gamemanager.game.newgame.request.AdGameListRequest;
import cn.brivovia.gamemanager.home.category.surface.view.CategoryFragment;
import cn.brivovia.gamemanager.home.index.model.request.AdmTextPicRequest;
import cn.brivovia.gamemanager.home.index.view.BigIndexPopupView;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.gamemanager.home.index.view.HomeLayoutSkinUpdater;
import cn.brivovia.gamemanager.home.main.home.view.IndexPopupShowBoardView;
import cn.brivovia.gamemanager.home.rank.view.RankFragment;
import cn.brivovia.gamemanager.settings.coverage.CoverageManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.skin.listener.SkinChangeListener;
import cn.brivovia.library.skin.manager.SkinManager;
import cn.brivovia.library.skin.resource.SkinResources;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.prefs.PrefsStorage;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.SessionTimer;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import elritia.wk.R;

import java.util.ArrayList;

/**
 * 首页容器
 */
@RegisteredEvents(value = {
        "base_biz_home_refresh_main",
        "base_biz_home_update_actionbar",
        "base_biz_update_action_bar",
        "base_biz_download_event_complete",
        "base_biz_delete_download_record_complete",
        "base_biz_download_event_cancel",
        "base_biz_download_event_new_download_task"
})
public class HomeFragment extends BaseFragmentWrapper implements SkinChangeListener {
    // Created once by ensureHomeLayout and added to the container view; every routing call goes
    // through it.
    public HomeLayout homeLayout;

    // 大广告弹窗
    BigIndexPopupView bigPopupView;
	
    // 强拉弹窗
    IndexPopupShowBoardView popupBoardView;

    // Filled in onCreateView in priority order: big ad, daily ad, free-flow tip, then version
    // check.
    ArrayList<HomeTask> tasks = new ArrayList<>();

    // A step that runs only when shouldRun returns true; runFirstReadyTask checks the steps in
    // list order.
    interface HomeTask {
        boolean shouldRun();

        void execute();
    }

    // Holds the extras that applyArguments last routed. It is null until the first call, which
    // keeps setBundleArguments and onResume from routing before the view exists.
    private Bundle lastArguments;

    // 执行第一个满足条件的任务
    final void runFirstReadyTask() {
        // The loop stops after the first ready task, so at most one runs per call.
        // VersionCheckTask always returns true and is last, so some task runs whenever the list
        // was filled. For example, if the big ad was shown today but the daily ad was not, only
        // the daily ad task executes.
        for (HomeTask task : tasks) {
            if (task.shouldRun()) {
                task.execute();
                break;
            }
        }
    }

    @Override
    public final Class getHostActivity() {
        return HomeActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index, container, false);
        }

        // Cleared first, so a repeated onCreateView does not append the tasks twice.
        tasks.clear();
        tasks.add(bigAdTask);
        tasks.add(dailyAdTask);
        tasks.add(freeFlowTask);
        tasks.add(versionCheckTask);

        // Runs on each onCreateView, even when rootView is reused, so the current extras are
        // routed again.
        applyArguments();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final StartupTimings startupTimings = StartupTimings.getInstance();
        long curTime = System.currentTimeMillis() - StartupTimings.getInstance().startTime;
        // homeTime keeps only the first value: the milliseconds since StartupTimings.startTime
        // when the home view first appeared. Later view creations leave it alone.
        if (startupTimings.homeTime <= 0) {
            startupTimings.homeTime = curTime;
        }

        // Logs, only when stat logging is enabled, the milliseconds since app start and the attach
        // duration.
        if (StatLogger.isEnabled()) {
            Log.d("init_time#ModuleLoader", "-------------------cur_time:"
                    + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime)
                    + " dex:"
                    + BrivoViaClientApplication.attachDuration);
        }

        // When either stored value is present, a true boolean or a non-null URL string, the method
        // returns without posting HomeRefreshRunnable.
        if (AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_voucher_pullup", false)
                || AppVersionStep.getInstance().getStorage().getString(
                "key_url_jump_from_pullup", null) != null) {
            return;
        }
        // Posted to the root view, so it runs later on the UI thread, after onViewCreated has
        // returned.
        rootView.post(new HomeRefreshRunnable(this));
    }

    @Override
    public final void setBundleArguments(Bundle params) {
        super.setBundleArguments(params);
        // Bundle does not override equals, so this compares object identity. Any different Bundle,
        // even with equal contents, counts as new and is routed; the same object is skipped.
        if (lastArguments != null && !lastArguments.equals(params)) {
            extras = params;
            applyArguments();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Skin callbacks are registered here and unregistered in onDestroy, not in onPause.
        SkinManager.getInstance().register(this);

        // Catches extras that changed while the fragment was paused, using the same identity rule
        // as setBundleArguments.
        if (lastArguments != null && !lastArguments.equals(getExtras())) {
            applyArguments();
        }

        final StartupTimings startupTimings = StartupTimings.getInstance();
        long curTime = System.currentTimeMillis() - StartupTimings.getInstance().startTime;
        // Like homeTime, resumeTime keeps only its first value; reportIfReady is then asked to
        // report the collected timings.
        if (startupTimings.resumeTime <= 0) {
            startupTimings.resumeTime = curTime;
        }

        StartupTimings.getInstance().reportIfReady();

        // After routing and timings, the host gets the handle_pull_up_after_home event on every
        // resume.
        host.handleEvent("handle_pull_up_after_home");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void ensureHomeLayout() {
        // Builds the layout once. The parent fragment, dispatcher and activity are set before it
        // is attached to the container, and the session timer started here is stopped in
        // onDestroy.
        if (homeLayout == null) {
            ViewGroup container = (ViewGroup) findRootViewById(R.id.container);

            System.currentTimeMillis();
            homeLayout = new HomeLayout(getContext());
            homeLayout.setParentFragment(this);
            homeLayout.setEnvironment(GenericFramework.getInstance().getDispatcher());
            homeLayout.setOwnerActivity(getActivity());

            container.addView(homeLayout);

            SessionTimer.start();
        }
    }

    private void applyArguments() {
        ensureHomeLayout();

        // This must be recorded before dispatching, so that setBundleArguments and onResume compare
        // against the latest extras.
        lastArguments = getExtras();

        // Null or empty extras do not re-route. The default page is shown only if no fragment is
        // current yet, so coming back with no arguments keeps the open tab.
        if (lastArguments != null && (!lastArguments.isEmpty())) {

            String requestName = lastArguments.getString("request");

            // A jump request names a page by fragment class name and carries a params string. The
            // tab pages are chosen in HomeLayout by launchPageType, with params passed along, and
            // an unknown name falls back to the default page.
            if ("request_jump_to_fragment".equals(requestName)) {
                String fragmentname = lastArguments.getString("main_fragment_name");
                String sourcef = lastArguments.getString("params");

                Bundle bd1 = new Bundle();
                bd1.putString("params", sourcef);
                if (HomeIndexFragment.class.getName().equals(fragmentname)) {
                    bd1.putString("launchPageType", "main");
                    homeLayout.setCurrentFragment(bd1);
                } else if (CategoryFragment.class.getName().equals(fragmentname)) {
                    bd1.putString("launchPageType", "category");
                    homeLayout.setCurrentFragment(bd1);
                } else if (RankFragment.class.getName().equals(fragmentname)) {
                    bd1.putString("launchPageType", "rank");
                    homeLayout.setCurrentFragment(bd1);
                } else if ("cn.brivovia.gamemanager.home.index.fragment.GameHubFragment".equals(fragmentname)) {
                    bd1.putString("launchPageType", "discovery");
                    homeLayout.setCurrentFragment(bd1);
                } else if (UserCenterFragment.class.getName().equals(fragmentname)) {
                    bd1.putString("launchPageType", "mygame");
                    homeLayout.setCurrentFragment(bd1);
                } else if (CategoryRankFragment.class.getName().equals(fragmentname)) {
                    // The category rank page opens over home, filtered by the JSON params
                    // (rankTag, cateTag, gameType).
                    Bundle rankArgs = new Bundle();
                    rankArgs.putString("h5Params", sourcef);
                    startFragment(CategoryRankFragment.class, rankArgs);
                } else {
                    showDefaultFragment();
                }
            } else if ("request_jump_to_my_games_page".equals(requestName)) {
                // Opens the my-games page at index 0, passes params along and submits a stat
                // event.
                Bundle bdd = new Bundle();
                bdd.putBoolean("launchmygamespage", true);
                bdd.putInt("mygamesIndex", 0);
                bdd.putString("params", lastArguments.getString("params"));
                homeLayout.setCurrentFragment(bdd);
                StatManager.getInstance().submit("btn_mygame`sjzm``", true);
            } else if ("request_to_main".equals(requestName)) {
                // Here the extras Bundle itself is handed to the layout, rather than a new Bundle
                // with selected keys.
                Bundle bm = getExtras();
                homeLayout.setCurrentFragment(bm);

            } else if ("bundle_request_share".equals(requestName)) {
                // Share requests first select the main page, then start sharing with the
                // parcelable parameter taken from the extras.
                Bundle bd = new Bundle();
                bd.putString("launchPageType", "main");
                homeLayout.setCurrentFragment(bd);
                ShareParameter sharePara = lastArguments.getParcelable("bundle_share_parameter");
                ShareHelper.sendStartShareMessage(sharePara);
            } else {
                showDefaultFragment();
            }
        } else if (homeLayout.getCurrentFragment() == null) {
            showDefaultFragment();
        }
    }

    private void showDefaultFragment() {
        // Only the launchmygamespage flag is carried over, and it is false when absent; everything
        // else in the extras is dropped.
        boolean launchmygames =
                getExtras().getBoolean("launchmygamespage", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("launchmygamespage", launchmygames);
        homeLayout.setCurrentFragment(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Acts only on restore. If the layout exists and its current fragment is the home index,
        // the bottom radio is set back to home; with no layout, nothing is done.
        if (savedInstanceState != null) {
            if (homeLayout == null) {
                return;
            }
            String currentFrag = homeLayout.currentFragmentName;
            if (HomeIndexFragment.class.getName().equals(currentFrag)) {
                homeLayout.setBottomRadioToHome();
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // True during the window after the first back press; a second press while it is set exits the
    // app.
    boolean exitPending = false;

    @Override
    public final boolean interceptsBack() {
        // 拦截弹窗返回事件
        if (popupBoardView != null && popupBoardView.getVisibility() == View.VISIBLE) {
            popupBoardView.setVisibility(View.GONE);
            return true;
        }
        // 处理首页退出逻辑
        if (exitPending) {
            // The flag is cleared first. Then base_biz_exit is broadcast, CoverageManager is
            // started and the activity is quit, in that order.
            exitPending = false;

            GenericFramework.getInstance().getDispatcher().send(BizMessage.create("base_biz_exit"));
            CoverageManager.start();
            QuitHelper.quit(getActivity());
        } else {
            DensityUtil.showToast(getContext(), R.string.index_exit_toast);
            exitPending = true;

            // 3秒后重置退出标记
            TaskExecutor.executeDelayed(3000, new HomeLoadRunnable(this));
        }
        // Always true, so back is never passed on to default handling from here.
        return true;
    }

    // ******************** 事件处理 ********************************

    @Override
    public void onNotify(BizMessage message) {
        // A refresh reaches the current page only if it is a TitleBackHandler whose canHandleBack
        // returns true.
        if ("base_biz_home_refresh_main".equals(message.name)) {
            ensureHomeLayout();
            BaseFragmentWrapper currentFrag = homeLayout.getCurrentFragment();
            if (currentFrag != null && currentFrag instanceof TitleBackHandler) {
                TitleBackHandler toolbarhandler = (TitleBackHandler) currentFrag;
                if (toolbarhandler.canHandleBack() && currentFrag instanceof BaseFragmentWrapper) {
                    BaseFragmentWrapper bsfrag = (BaseFragmentWrapper) currentFrag;
                    bsfrag.refresh();
                }
            }
        } else if ("base_biz_home_update_actionbar".equals(message.name)) {
            // Both action-bar messages only make sure the layout exists.
            ensureHomeLayout();
        } else if ("base_biz_update_action_bar".equals(message.name)) {
            ensureHomeLayout();
        } else if (message.name.equals("base_biz_download_event_complete")
                || message.name.equals("base_biz_delete_download_record_complete")
                || message.name.equals("base_biz_download_event_cancel")) {
            // 下载任务完成以及其他具备状态改变的情况下，发送刷新下载图标数字的消息
            sendMessage("base_biz_download_num_notify", null);
        } else if (message.name.equals("base_biz_download_event_new_download_task")) {
            // 新下载任务，重置下载提示点击状态
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_download_tip_click", false);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the skin registration from onResume and stops the session timer started in
        // ensureHomeLayout.
        super.onDestroy();
        SkinManager.getInstance().unregister(this);
        SessionTimer.stop();
    }

    // ******************** 换肤处理 ********************************

    @Override
    public final void onPageHidden() {
        // Reapplies the current skin's tab bar colour and each tab's text colours and labels;
        // skipped if the layout was never built.
        if (homeLayout != null) {
            HomeLayout layout = homeLayout;
            layout.bottomNavGroup.setBackgroundColor(SkinResources.getColor("@color/ng_skin_tabbar_bg_color"));
            layout.homeTabButton.textView.setTextColor(SkinResources.getColorStateList("@color/ng_skin_tabbar_home_text_color_selector"));
            layout.categoriesTabButton.textView.setTextColor(SkinResources.getColorStateList("@color/ng_skin_tabbar_classify_text_color_selector"));
            layout.forumTabButton.textView.setTextColor(SkinResources.getColorStateList("@color/ng_skin_tabbar_bbs_text_color_selector"));
            layout.userCenterTabButton.textView.setTextColor(SkinResources.getColorStateList("@color/ng_skin_tabbar_me_text_color_selector"));
            layout.momentTextView.setTextColor(SkinResources.getColorStateList("@color/ng_skin_tabbar_shortvideo_text_color_selector"));

            layout.homeTabButton.textView.setText(SkinResources.getString("@string/ng_skin_index_home"));
            layout.categoriesTabButton.textView.setText(SkinResources.getString("@string/ng_skin_index_classify"));
            layout.forumTabButton.textView.setText(SkinResources.getString("@string/ng_skin_index_bbs"));
            layout.userCenterTabButton.textView.setText(SkinResources.getString("@string/ng_skin_index_me"));
            layout.momentTextView.setText(SkinResources.getString("@string/ng_skin_index_shortvideo"));

            // The remaining skin work is posted to the tab bar's queue, so it runs after the
            // setters above.
            layout.bottomNavGroup.post(new HomeLayoutSkinUpdater(layout));
        }
    }

    // 版本更新
    final class VersionCheckTask implements HomeTask {
        @Override
        public final boolean shouldRun() {
            // Always ready, which makes it the fallback when the earlier tasks are not.
            return true;
        }

        @Override
        public final void execute() {
            // Asks for a non-forced version check through the framework dispatcher.
            Bundle b = new Bundle();
            b.putBoolean("is_force_update", false);
            GenericFramework.getInstance().getDispatcher().sendRequest("check_new_version", b);
        }
    }

    private HomeTask versionCheckTask = new VersionCheckTask();

    // 大广告任务
    final class BigAdTask implements HomeTask {
        /**
         * Gives code that holds the task a reference to the enclosing fragment.
         */
        final HomeFragment homeFragment = HomeFragment.this;

        @Override
        public final boolean shouldRun() {
            // Ready when the stored time of the last big ad is not today; a missing value reads as
            // 0.
            return DateTimeUtil.isNotToday(AppVersionStep.getInstance().getStorage().getLong(
                    "prefs_key_last_show_big_ad_time", 0));
        }

        @Override
        public final void execute() {
            // Requests the ad list, and BigAdRequestCallback receives this task.
            NetworkRequestManager.getInstance().execute(new AdGameListRequest(2002, true, false, false, 1, 1), new BigAdRequestCallback(this));
        }
    }

    HomeTask bigAdTask = new BigAdTask();

    // 小广告任务
    final class DailyAdTask implements HomeTask {
        final HomeFragment homeFragment = HomeFragment.this;
        @Override
        public final boolean shouldRun() {
            // 判断上次展示的日期是否为今天
            String key = DateTimeUtil
                    .getDateOnlyFormat()
                    .format(
                            System.currentTimeMillis()
                    );
            // PrefsStorage is initialized before the default prefs are read.
            PrefsStorage.init();
            // A missing stored day reads as null, which never equals today's formatted date, so
            // the task is ready.
            String tilePopupShowDay = PrefsStorage.getInstance().getString("last_show_day", null);
            return !key.equals(tilePopupShowDay);
        }

        @Override
        public final void execute() {
            // Sends AdmTextPicRequest, and HomePopupRequestCallback holds this task.
            NetworkRequestManager.getInstance().execute(new AdmTextPicRequest(1145), new
                    HomePopupRequestCallback(this));
        }
    }

    HomeTask dailyAdTask = new DailyAdTask();

    // 流量提醒
    private HomeTask freeFlowTask = new FreeFlowTipTask();

    final class FreeFlowTipTask implements HomeTask {
        @Override
        public final boolean shouldRun() {
            // Ready only on a network that is neither WIFI nor UNAVAILABLE, with the dayuka_enable
            // dynamic flag on and the last tip time not today (0 when missing). The network type
            // is read twice.
            return NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.WIFI
                    && NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.UNAVAILABLE
                    && DynamicConfig.getInstance().getBoolean("dayuka_enable")
                    && (DateTimeUtil.isNotToday(
                    AppVersionStep.getInstance().getStorage().getLong(
                            "prefs_key_home_free_flow_tips_last_time", 0)));
        }

        @Override
        public final void execute() {
            // The fully qualified name refers to the top-level FreeFlowTipTask in this package,
            // not to this inner class. It is scheduled 5000 ms later with this fragment and
            // ThreadType.UI.
            TaskExecutor.executeDelayed(5000, new cn.brivovia.gamemanager.home.index.fragment.FreeFlowTipTask(HomeFragment.this, ThreadType.UI));
        }
    }
}
