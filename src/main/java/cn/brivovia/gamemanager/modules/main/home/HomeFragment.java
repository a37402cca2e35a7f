/*
 * Hosts the app's home screen: a bottom tab bar that switches between four child pages, one of
 * which is visible at a time inside a shared container. Tab selections, anchors, back-stack
 * arguments and framework notifications all end in showPage, which loads a child page once, caches
 * it and then hides or shows it. The class also drives extra home UI: red points and bubbles on
 * tabs, a bouncing tips popup above the tab bar, a slide animation for the tab bar, and startup
 * account and upgrade checks. Notifications must be registered in onCreate before onNotify can
 * receive them, and initViews must run before any path that touches bottomTab or spaceView.
 */
package cn.brivovia.gamemanager.modules.main.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.anchor.Anchor;
import cn.brivovia.gamemanager.business.common.anchor.AnchorCallback;
import cn.brivovia.gamemanager.business.common.anchor.AnchorHost;
import cn.brivovia.gamemanager.business.common.floatview.FloatViewManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.upgrade.UpgradeChecker;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.TabRedPointInfo;
import cn.brivovia.gamemanager.modules.main.home.index.view.TabToastHelper;
import cn.brivovia.gamemanager.modules.main.home.model.TabRedPointManager;
import cn.brivovia.gamemanager.modules.main.home.model.pojo.BottomTabInfo;
import cn.brivovia.gamemanager.modules.main.home.pop.popnode.PopWindowManager;
import cn.brivovia.gamemanager.modules.main.home.view.HomeBottomTab;
import cn.brivovia.gamemanager.modules.main.home.view.ImageHomeBottomTab;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.StringUtils2;

/**
 * 首页
 */
public class HomeFragment extends BaseBizRootViewFragment implements AnchorHost {

    private final static String indexFragmentName = "cn.brivovia.gamemanager.modules.main.home.index.IndexFragment";

    private final static String findGameFragmentName = "cn.brivovia.gamemanager.modules.main.home.findgame.FindGameHomeFragment";

    private final static String forumFragmentName = "cn.brivovia.gamemanager.modules.main.home.forum.ForumMainFragment";

    private final static String userCenterFragmentName = "cn.brivovia.gamemanager.modules.main.home.mine.UserCenterFragment";

    /**
     * The position in this array is the tab index used everywhere else, for the bottom tab, the
     * red-point keys, the "index" argument and anchors: 0 index, 1 find game, 2 forum, 3 user
     * center.
     */
    private final static String[] fragmentNames = new String[]{indexFragmentName, findGameFragmentName, forumFragmentName, userCenterFragmentName};

    /**
     * Child pages already loaded, keyed by the hashCode of their class name, so each page is added
     * to the container once and only shown again later.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    private ImageHomeBottomTab bottomTab;

    /**
     * Null when no tips popup exists; it is created only by the scheduled first-download task and
     * set back to null whenever it is dismissed, so showTipsPopup does nothing until it is created
     * again.
     */
    private PopupWindow tipsPopup;

    /**
     * Its visibility tracks the tab bar: VISIBLE while the bar is in place, GONE after it slides
     * away, and showTipsPopup requires VISIBLE.
     */
    private View spaceView;

    private ValueAnimator tipsAnimator;

    /**
     * The child page now shown; switchToFragment hides it on the next switch, and showTipsPopup
     * and goBack use its name.
     */
    private BaseFragment currentFragment;

    private Animator showBottomTabAnimator;

    private Animator hideBottomTabAnimator;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_home, parent, false);
    }

    private void openPage(String name, Bundle bundle) {
        // Opens a tab page without an anchor.
        showPage(name, bundle, null);
    }

    /**
     * Looks up the page in fragmentCache; on a miss it asks the framework to load it
     * asynchronously and finishes in the callback, otherwise it reuses the cached instance at
     * once.
     */
    private void showPage(final String name, final Bundle bundle, final Anchor anchor) {
        final BaseFragment cachedFragment = fragmentCache.get(name.hashCode());
        if (cachedFragment == null) {
            Framework.getInstance().getEnvironment().loadFragment(name, new FragmentCallback() {
                @Override
                public void onFragment(BaseFragment fragment) {
                    // The load can finish after this fragment is detached, so the result is
                    // dropped then and nothing is cached or committed.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    // A new page gets the "route" and "main_page" flags plus the caller's bundle
                    // under "extra_bundle"; a cached page only has "extra_bundle" replaced in
                    // switchToFragment.
                    fragment.setBundleArguments(
                            new BundleBuilder()
                                    .putString("route", "community_home")
                                    .putBoolean("main_page", true)
                                    .putBundle("extra_bundle", bundle)
                                    .create());
                    // The anchor is handed over before the transaction so the child can act on it
                    // when it is added or shown.
                    if (anchor != null && fragment instanceof AnchorHost) {
                        ((AnchorHost) fragment).setAnchor(anchor);
                    }

                    fragmentCache.put(name.hashCode(), fragment);
                    switchToFragment(false, fragment, name, bundle);
                }
            });
        } else {
            if (anchor != null && cachedFragment instanceof AnchorHost) {
                ((AnchorHost) cachedFragment).setAnchor(anchor);
            }
            switchToFragment(true, cachedFragment, name, bundle);
        }
    }

    @Override
    public void setBundleArguments(Bundle arguments) {
        super.setBundleArguments(arguments);

        if (arguments != null) {
            mAnchor.restoreFrom(arguments);
        }
    }

    @Override
    public void beforePopBackStackTo(Bundle arguments) {
        // Called when the back stack returns to this page; an anchor in the arguments takes
        // priority over an "index" argument.
        super.beforePopBackStackTo(arguments);

        if (arguments != null) {
            mAnchor.restoreFrom(arguments);
        } else {
            return;
        }

        if (mAnchor.hasAnchor()) {
            // Only rolls while in the foreground; otherwise onForeground performs the roll once
            // the page becomes visible.
            if (isForeground()) {
                mAnchor.rollTo(this);
            }
        } else if (arguments.containsKey("index")) {
            int index = BundleArgs.getInt(arguments, "index");
            Bundle bundle = null;
            if (arguments.containsKey("index_index")) {
                // "index_index" is passed on to the child page under the key "index", a nested
                // index inside that tab.
                bundle = new BundleBuilder().putString("index", BundleArgs.getString(arguments, "index_index")).create();
            }

            // Unlike selectTab, an out-of-range index here leaves the current tab as it is.
            if (index < 0 || index >= fragmentNames.length) {
                // Index out of range
                return;
            }

            openPage(fragmentNames[index], bundle);
            bottomTab.setSelectIndex(index);
        }
    }

    /**
     * Used by rollToAnchor; silently ignores an index outside 0..3.
     */
    private void selectTabWithAnchor(int index, Anchor anchor) {
        if (index < 0 || index >= fragmentNames.length) {
            return;
        }

        showPage(fragmentNames[index], null, anchor);
        bottomTab.setSelectIndex(index);
    }

    /**
     * An out-of-range index falls back to tab 0 and drops the extra bundle; for example index 7
     * opens the index page with a null bundle.
     */
    private void selectTab(int index, Bundle extraBundle) {
        if (index < 0 || index >= fragmentNames.length) {
            index = 0;
            openPage(fragmentNames[index], null);
            bottomTab.setSelectIndex(index);
        } else {
            openPage(fragmentNames[index], extraBundle);
            bottomTab.setSelectIndex(index);
        }
    }

    /**
     * Builds one transaction that hides the current page and adds or shows the target, so at most
     * one child is visible; reselecting the current page hides and shows the same fragment.
     */
    private void switchToFragment(boolean cached, BaseFragment fragment, String name, Bundle bundle) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!cached) {
            transaction.add(MainResources.IdRes.home_container, fragment, name);
        } else {
            fragment.getBundleArguments().putBundle("extra_bundle", bundle);
            transaction.show(fragment);
        }

        // Committing while allowing state loss keeps a switch from throwing when it happens after
        // the activity has saved its state, for example when a load callback arrives late.
        transaction.commitAllowingStateLoss();

        // Set right after the commit is queued, so later calls see the new page even before the
        // transaction runs.
        currentFragment = fragment;
    }

    @Override
    public void initViews() {
        // Wires the tab bar, the red-point manager and the initial page, then runs startup checks.
        sendMessage("home_page_created");
        spaceView = findView(MainResources.IdRes.space);
        bottomTab = (ImageHomeBottomTab) findView(MainResources.IdRes.home_bottom_tab);
        // 绑定bottomTab事件
        final TabRedPointManager tabManager = TabRedPointManager.getInstance();
        bottomTab.setListener(new HomeBottomTab.TabSelectListener() {
            @Override
            public void onHomeSelected() {
                openPage(fragmentNames[0], null);
                // Every tab except mine tries to show the tips popup; showTipsPopup itself refuses
                // when the current page is the mine page.
                showTipsPopup();
                reportTabClick(0);
            }

            @Override
            public void onFindGameSelected() {
                openPage(fragmentNames[1], null);
                showTipsPopup();
                reportTabClick(1);
            }

            @Override
            public void onCommunitySelected() {
                // The community tab always opens its page with pageType "hot".
                openPage(fragmentNames[2], new BundleBuilder().putString("pageType", "hot").create());
                showTipsPopup();
                reportTabClick(2);
            }

            @Override
            public void onMineSelected() {
                openPage(fragmentNames[3], null);
                dismissTipsPopup();
                reportTabClick(3);
            }

            private void reportTabClick(int index) {
                // The click is logged and the red-point manager told only when hideRedPoint
                // returns true for that tab.
                if (bottomTab.hideRedPoint(index)) {
                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "home_tab_red_point")
                            .put("column_element_name", tabManager.getTabKey(index))
                            .put("k5", index)
                            .commit();
                    tabManager.onTabSelected(index);
                }
            }
        });
        // Red-point keys use the same indices as fragmentNames, so manager events and click logs
        // name the right tab.
        tabManager.setTabKey(0, "1000_home_rp_home_tab");
        tabManager.setTabKey(1, "1001_home_rp_find_game_tab");
        tabManager.setTabKey(2, "1002_home_rp_community_tab");
        tabManager.setTabKey(3, "1003_home_rp_mine_tab");
        tabManager.setBottomTabListener(new TabRedPointManager.BottomTabListener() {
            @Override
            public void onRedPointChanged(TabRedPointInfo point) {
                if (point == null) {
                    return;
                }

                // No red point or bubble is shown for the tab the user is already on.
                if (bottomTab.getCurrentIndex() == point.showPosition) {
                    NgLog.info("current index is the guide position");
                    return;
                }

                BizLogBuilder.ofStat("block_show")
                        .put("column_name", "home_tab_red_point")
                        .put("column_element_name", tabManager.getTabKey(point.showPosition))
                        .put("k5", point.showPosition)
                        .commit();
                bottomTab.showRedPoint(point.showPosition);
                showTabBubble(point);
            }

            @Override
            public void onBottomTabChanged(BottomTabInfo bottomTabInfo) {
                bottomTab.setData(bottomTabInfo);
            }
        });

        // An anchor decides the first tab; otherwise the "index" argument does, with anything
        // outside 1..3 (including a missing value) mapping to tab 0.
        if (mAnchor.hasAnchor()) {
            mAnchor.rollTo(this);
        } else {
            int index = BundleArgs.getInt(getBundleArguments(), "index");
            selectTab(index > 0 && index < fragmentNames.length ? index : 0,
                    getBundleArguments() != null && getBundleArguments().containsKey("index_index") ?
                            new BundleBuilder().putString("index", BundleArgs.getString(getBundleArguments(), "index_index")).create() : null);
        }

        refreshAccountIfNeeded();

        // On the first creation with the config disabled the flag is only turned on, so desktop
        // popups appear from the next creation onward.
        if (DesktopMessageConfig.getEnabled()) {
            PopWindowManager.getInstance().showFirstAvailable(this);
        } else {
            DesktopMessageConfig.setEnabled(true);
        }

        checkUpgrade();
    }

    /**
     * 显示tab的bubble(类似对话模式的显示)
     */
    public void showTabBubble(final TabRedPointInfo info) {
        // The position indexes fragmentNames and the tab buttons, so a negative one is rejected,
        // and without a bubble image there is nothing to show.
        if (info == null || info.showPosition < 0) {
            return;
        }
        if (StringUtils2.isEmpty(info.bubbleImgUrl)) {
            return;
        }
        ImageLoader.loadImage(info.bubbleImgUrl, new cn.brivovia.library.imageload.ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, final Drawable drawable) {
                // The image loads asynchronously, so the toast is shown only if this fragment is
                // still attached when it arrives.
                if (getActivity() != null && isAdded()) {
                    TabToastHelper.showTopToast(getContext(), drawable, info, fragmentNames[info.showPosition], bottomTab.getTabButton(info.showPosition));
                }
            }

            @Override
            public void onFailure(String url, Exception e) {
            }
        });
    }

    private void refreshAccountIfNeeded() {
        // Refreshes only when the account SDK is logged in and its service reports a refresh is
        // needed.
        if (AccountFacade.isAccountSdkLogin() && AccountFacade.getService().needRefresh()) {
            AccountFacade.getService().refresh();
        }
    }

    /**
     * 检查升级
     */
    private void checkUpgrade() {
        // The upgrade check is posted to the root view 300 ms later rather than run inside
        // initViews.
        rootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                UpgradeChecker.checkNewVersion("sy");
            }
        }, 300);
    }

    @Override
    protected void onForeground() {
        super.onForeground();

        // The light status bar flag exists only from API 23 on, so older systems keep their
        // default status bar text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 状态栏字体颜色
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (activity != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Handles an anchor restored while the page was in the background, as set by
        // beforePopBackStackTo.
        if (mAnchor.hasAnchor()) {
            mAnchor.rollTo(this);
        }

        showTipsPopup();
    }

    @Override
    public void rollToAnchor(Anchor anchor, AnchorCallback anchorCallback) {
        // A null or empty anchor cancels the roll so the caller is not left waiting.
        if (anchor == null || !anchor.hasAnchor()) {
            anchorCallback.onCancel();
            return;
        }

        // The first anchor segment is the index of the tab to open, and a copy of the anchor
        // (shifted down one level) goes along to that tab.
        selectTabWithAnchor(anchor.getAnchor1(), anchor.copy());
        // Arrival is reported as soon as the switch is requested; when the page is not cached yet,
        // its load and the anchor hand-off finish later in showPage's callback.
        anchorCallback.onArrive();
    }

    public void showTipsPopup() {
        if (tipsPopup == null || tipsPopup.isShowing() || currentFragment == null || currentFragment.getName().equals(fragmentNames[3])
                || spaceView.getVisibility() != View.VISIBLE) {
            // 不算mine,has bottom
            return;
        }

        // Places the popup near the right edge: with a 1080 px wide screen at density 3, targetX =
        // 1080 - 834 - 36 = 210 px.
        int targetX = BackgroundHelper.getScreenWidth(getContext()) - BackgroundHelper.dpToPx(getContext(), 278) - BackgroundHelper.dpToPx(getContext(), 12);
        // A negative offset moves the drop-down above the bottom tab; at density 3 it is -(165 +
        // 150) = -315 px.
        int targetY = -BackgroundHelper.dpToPx(getContext(), 55) - BackgroundHelper.dpToPx(getContext(), 50);
        tipsPopup.showAsDropDown(bottomTab, targetX, targetY);
        if (tipsAnimator == null) {
            // Values are pixels of translationY; over 960 ms the content drops 40 px and returns
            // twice, each leg taking 240 ms.
            tipsAnimator = ValueAnimator.ofInt(0, 40, 0, 40, 0);
            tipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (tipsPopup == null || tipsPopup.getContentView() == null) {
                        return;
                    }
                    int value = (int) animation.getAnimatedValue();
                    tipsPopup.getContentView().setTranslationY(value);
                }
            });
        } else {
            // A reused animator is cancelled first so a second show restarts the bounce from 0.
            tipsAnimator.cancel();
        }
        tipsAnimator.setDuration(960);
        tipsAnimator.start();
        // Records that the first-download tip has been shown.
        GlobalContext.getInstance().getStorage().putBoolean(PREFS_KEY_FIRST_DOWNLOAD, false);
    }

    @Override
    protected void onBackground() {
        super.onBackground();

        // Leaving the foreground dismisses the tips popup, so it must be created again by the
        // scheduled task before it can reappear.
        dismissTipsPopup();
    }

    public void initTipsPopup() {
        tipsPopup = new PopupWindow();
        tipsPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsPopup.setFocusable(false);
        tipsPopup.setOutsideTouchable(false);
        tipsPopup.setTouchable(true);
        // 设置点key back和点其他区域不会dismiss
        tipsPopup.setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.layout_home_bottom_tips, null);
        View closeBtn = view.findViewById(MainResources.IdRes.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsPopup != null) {
                    tipsPopup.dismiss();
                    // Clearing the field makes later showTipsPopup calls return early.
                    tipsPopup = null;
                }
            }
        });
        tipsPopup.setContentView(view);
    }

    private static final String PREFS_KEY_FIRST_DOWNLOAD = "prefs_key_first_download";
    private static final String PREFS_KEY_FIRST_DOWNLOAD_TIME = "prefs_key_first_download_time";
    private static final long DELAY_INITIAL_TIME = 5000;

    /**
     * Shows the tips popup about 5 seconds after the stored first-download time, then clears that
     * time so the task is scheduled once per stored time.
     */
    private void scheduleFirstDownloadTips() {
        long firstDownloadTime = GlobalContext.getInstance().getStorage().getLong(PREFS_KEY_FIRST_DOWNLOAD_TIME, -1L);
        final long now = System.currentTimeMillis();

        // -1 means no first-download time is stored, so nothing is scheduled.
        if (firstDownloadTime == -1) {
            return;
        }

        // For example, a download started 2000 ms ago gives 3000 ms; one 6000 ms ago gives -1000,
        // which becomes 500 ms; a time in the future gives 5000 ms or more, capped at 5000.
        long delay = firstDownloadTime + DELAY_INITIAL_TIME - now;
        if (delay <= 0) {
            delay = 500;
        } else if (delay > 0 && delay < DELAY_INITIAL_TIME) {
            // just use delay as a time
        } else {
            delay = DELAY_INITIAL_TIME;
        }
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task runs later on the root view, so it stops if the activity is gone or
                // finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                initTipsPopup();
                // The popup is created even in the background but shown only while in the
                // foreground with the tab bar in place.
                if (isForeground()) {
                    try {
                        if (spaceView.getVisibility() == View.VISIBLE) {
                            showTipsPopup();
                            GlobalContext.getInstance().getStorage().putBoolean(PREFS_KEY_FIRST_DOWNLOAD, false);
                        }
                    } catch (Exception e) {
                        NgLog.error(e);
                    }
                }
            }
        }, delay);
        GlobalContext.getInstance().getStorage().putLong(PREFS_KEY_FIRST_DOWNLOAD_TIME, -1L);
    }

    /**
     * Dismisses only a showing popup, and then also nulls it and stops its bounce.
     */
    private void dismissTipsPopup() {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
            tipsPopup = null;
            if (tipsAnimator != null) {
                tipsAnimator.cancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registrations here pair with the unregistrations in onDestroy; all three ids are handled
        // in onNotify.
        Framework.getInstance().getEnvironment().registerNotification("base_biz_switch_home_tab", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_slide_home_bottom_nav", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_first_download_task_start", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // The float view manager follows the host activity from onStart to onStop.
            FloatViewManager.getInstance().setActivity(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            FloatViewManager.getInstance().detachActivity(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_switch_home_tab", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_slide_home_bottom_nav", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_first_download_task_start", this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNotify(Notification event) {
        // Switch-tab requests go through selectTab, so a bad index opens tab 0.
        if ("base_biz_switch_home_tab".equals(event.id)) {
            int index = BundleArgs.getInt(event.bundle, "index");
            Bundle bundle = BundleArgs.getBundle(event.bundle, "extra_bundle");
            selectTab(index, bundle);
        } else if ("base_biz_slide_home_bottom_nav".equals(event.id)) {
            // "action" true slides the tab bar down by its height and hides spaceView; false
            // slides it back and shows spaceView.
            boolean show = event.bundle.getBoolean("action");
            if (show) {
                if (showBottomTabAnimator == null) {
                    // The distance is the bar's height when this animator is first created and is
                    // reused by later runs.
                    showBottomTabAnimator = ObjectAnimator.ofFloat(bottomTab, "translationY", 0f, bottomTab.getHeight());
                    showBottomTabAnimator.setDuration(300);
                }
                // Both animators are cancelled before starting one so the two slides never run at
                // once.
                if (showBottomTabAnimator.isRunning()) {
                    showBottomTabAnimator.cancel();
                }
                if (hideBottomTabAnimator != null && hideBottomTabAnimator.isRunning()) {
                    hideBottomTabAnimator.cancel();
                }
                showBottomTabAnimator.start();
                spaceView.setVisibility(View.GONE);
            } else {
                if (hideBottomTabAnimator == null) {
                    hideBottomTabAnimator = ObjectAnimator.ofFloat(bottomTab, "translationY", bottomTab.getHeight(), 0f);
                    hideBottomTabAnimator.setDuration(300);
                }
                if (hideBottomTabAnimator.isRunning()) {
                    hideBottomTabAnimator.cancel();
                }
                if (showBottomTabAnimator != null && showBottomTabAnimator.isRunning()) {
                    showBottomTabAnimator.cancel();
                }
                hideBottomTabAnimator.start();
                spaceView.setVisibility(View.VISIBLE);
            }
        } else if ("base_biz_first_download_task_start".equals(event.id)) {
            scheduleFirstDownloadTips();
        }
    }

    /**
     * Any code can ask a registered home page to switch tabs through this notification, with the
     * bundle passed to the child page as "extra_bundle".
     */
    public static void switchHomeTab(int index, Bundle bundle) {
        Framework.getInstance().getEnvironment().sendNotification(Notification.create("base_biz_switch_home_tab", new BundleBuilder().putInt("index", index).putBundle("extra_bundle", bundle).create()));
    }

    @Override
    public boolean goBack() {
        // A popup from the popup manager consumes back first; then the index page gets its own
        // back handling; any other page falls through to the default.
        if (PopWindowManager.getInstance().handleBackPressed()) {
            return true;
        }

        if (currentFragment != null && indexFragmentName.equals(currentFragment.getName())) {
            return currentFragment.goBack();
        }
        return super.goBack();
    }

    @Override
    protected boolean isParent() {
        return true;
    }
}
