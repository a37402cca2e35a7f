/*
 * Shows a forum home screen with three tabs: a follow feed, hot recommendations and a board page.
 * A LazyLoadFragmentPagerAdapter builds each page from a FragmentInfo keyed by tag. initViews
 * wires the views, builds the tabs and picks the first tab from the "pageType" argument, and a
 * nested "extra_bundle" can override that choice. While the fragment exists it listens for the
 * home-tab-switch notification and sends its pageType through selectTab, which turns a tag into a
 * pager index with findTabIndex. Collapsing the app bar shifts the header image, and each return
 * to the foreground reports a behaviour after a short delay.
 */
package cn.brivovia.gamemanager.modules.main.home.forum;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.biz.user.UserTaskReporter;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexContentRecommendFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexFollowFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛版
 *
 */
public class ForumMainFragment extends BaseBizRootViewFragment {


    /**
     * These tags are matched against each FragmentInfo tag by findTabIndex, so they must equal the
     * tags set in setupTabs.
     */
    public static final String HOT_TAB_KEY = "hot";
    public static final String BOARD_TAB_KEY = "board";
    public static final String FOLLOW_TAB_KEY = "follow";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyLoadFragmentPagerAdapter pagerAdapter;
    private View statusBarSpaceView;
    private ToolBar toolBar;

    private AppBarLayout appBarLayout;
    /**
     * Holds the app bar offset divided by its total scroll range: 0 when fully expanded, falling
     * to -1 when fully collapsed.
     */
    private float scrollFraction = 0;
    private ImageView headImageView;
    private int statusBarHeight = 0;

    @Override
    protected boolean isParent() {
        return true;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_forum_main, container, false);
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findView(MainResources.IdRes.tabLayout);
        viewPager = (ViewPager) findView(MainResources.IdRes.view_pager);


        statusBarHeight = KeyboardUtil.getStatusBarHeight();

        statusBarSpaceView = findView(MainResources.IdRes.status_bar_space_view);
        // Sizes the spacer view to the status bar height, so the views below it start beneath the
        // status bar.
        statusBarSpaceView.getLayoutParams().height = statusBarHeight;

        toolBar = (ToolBar) findView(MainResources.IdRes.tool_bar);
        ToolBar currentToolBar = toolBar;
        String searchSource = "sy_sq";
        currentToolBar.showSearchBar(searchSource);
        String hintText = "搜索内容";
        currentToolBar.setSerchHintText(hintText);
        currentToolBar.setSearchResultDefaultPostion(1);
        headImageView = (ImageView) findView(MainResources.IdRes.iv_head_view);
        appBarLayout = (AppBarLayout) findView(MainResources.IdRes.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                // For example, a scroll range of 200 and an offset of -50 give -0.25, so a 400px
                // header moves up 100px. The image scrolls at a fraction of its own height.
                scrollFraction = ((offset * 1.0F) / layout.getTotalScrollRange());
                headImageView.setTranslationY(scrollFraction * headImageView.getHeight());
            }
        });

        // The tabs must exist before selectTab runs: while pagerAdapter is null, findTabIndex
        // returns -1 and no tab is selected.
        setupTabs();
        // The outer pageType is applied first, defaulting to hot. An extra_bundle is applied
        // second, so it wins, and if it has no pageType it falls back to hot.
        selectTab(BundleArgs.getString(getBundleArguments(), "pageType", HOT_TAB_KEY));
        Bundle bundle = BundleArgs.getBundle(getBundleArguments(), "extra_bundle");
        if (bundle != null) {
            String pageType = BundleArgs.getString(bundle, "pageType", HOT_TAB_KEY);
            selectTab(pageType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String notificationId = "base_biz_switch_home_tab";
        // Registered here and removed in onDestroy. A notification that arrives before initViews
        // does nothing, because selectTab checks that the pager and adapter exist.
        cn.brivovia.genericframework.basic.Framework.getInstance().getEnvironment().registerNotification(notificationId, this);
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        if (rootView != null) {
            // Waits 500 ms before reporting. Nothing is reported if the root view has not been
            // created yet.
            rootView.postDelayed(new Runnable() {
                public void run() {
                    String behavior = "square";
                    UserTaskReporter.reportBehavior(behavior, null);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String notificationId = "base_biz_switch_home_tab";
        Framework.getInstance().getEnvironment().unregisterNotification(notificationId, this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        String messageId = notification.messageId;
        String switchTabId = "base_biz_switch_home_tab";
        if (switchTabId.equals(messageId)) {
            // Only a bundle nested under "extra_bundle" is read. If it is missing, the
            // notification is ignored, and a missing pageType inside it selects hot.
            Bundle bundle = BundleArgs.getBundle(notification.bundleData, "extra_bundle");
            if (bundle != null) {
                String key = "pageType";
                String defaultTab = "hot";
                String pageType = BundleArgs.getString(bundle, key, defaultTab);
                selectTab(pageType);
            }
        }
    }

    /**
     * Fixes the tab order as follow (0), hot (1), board (2). The board page is named by a
     * class-name string and gets route and fullscreen arguments, while the other two get empty
     * bundles.
     */
    private void setupTabs() {
        List tabList;
        ArrayList fragmentInfoList = new ArrayList();
        String followTitle = "关注";
        String followTag = "follow";
        String followClassName = IndexFollowFragment.class.getName();
        Bundle followArgs = new Bundle();
        LazyLoadFragmentPagerAdapter.FragmentInfo followInfo = new LazyLoadFragmentPagerAdapter.FragmentInfo(followTitle, followTag, followClassName, followArgs);
        fragmentInfoList.add(followInfo);
        String hotTitle = "热门";
        String hotTag = "hot";
        String hotClassName = IndexContentRecommendFragment.class.getName();
        Bundle hotArgs = new Bundle();
        fragmentInfoList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(hotTitle, hotTag, hotClassName, hotArgs));
        String boardTitle = "圈子";
        String boardTag = "board";
        String boardClassName = "cn.brivovia.gamemanager.modules.flutter.FlutterFragment";
        String routeValue = "community_home";
        String routeKey = "route";
        BundleBuilder builder = new BundleBuilder().putString(routeKey, routeValue);
        boolean fullscreen = true;
        String fullscreenKey = "fullscreen";
        Bundle boardArgs = builder.putBoolean(fullscreenKey, fullscreen).create();
        LazyLoadFragmentPagerAdapter.FragmentInfo boardInfo = new LazyLoadFragmentPagerAdapter.FragmentInfo(boardTitle, boardTag, boardClassName, boardArgs);
        tabList = fragmentInfoList;
        // tabList refers to the same list as fragmentInfoList, so this call adds the board page as
        // the third entry.
        tabList.add(boardInfo);

        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, tabList);
        viewPager.setAdapter(pagerAdapter);
        // Linking the TabLayout to the pager makes the tab titles come from the adapter's
        // FragmentInfo titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void selectTab(String str) {
        int i = findTabIndex(str);
        // Skips unknown tags (-1) and the page already showing, so a repeated request does not
        // call setCurrentItem again.
        if (i >= 0 && viewPager != null && viewPager.getCurrentItem() != i) {
            viewPager.setCurrentItem(i);
        }
    }

    private int findTabIndex(String str) {
        // A plain linear search by tag. A null or empty tag, or an adapter not yet built, returns
        // -1. For example, "board" returns 2 and "news" returns -1.
        if (pagerAdapter != null && !TextUtils.isEmpty(str)) {
            int i = 0;
            for (int size = pagerAdapter.getFragmentCount(); i < size; i++) {
                LazyLoadFragmentPagerAdapter.FragmentInfo info = pagerAdapter.getFragmentInfo(i);
                if (info != null && str.equals(info.tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
