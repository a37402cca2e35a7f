/*
 * Shows the home screen as a tab strip over a ViewPager. The tab list arrives asynchronously from
 * HomeTabsModel, and setupTabs then builds the pager adapter, picks the starting page, loads
 * red-point data and reports tab exposure. One tab, at the model's noTabIndex, gets a dark,
 * collapsed style that pageChangeListener switches on and off whenever the selected page changes.
 * A tab tag read from the arguments in onCreate and again in onForeground, or an anchor, chooses
 * which tab opens. Notifications from elsewhere adjust the tab bar width, trigger preloading and
 * show a tab bubble once pop windows finish.
 */
package cn.brivovia.gamemanager.modules.main.home.index;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.business.common.anchor.Anchor;
import cn.brivovia.gamemanager.business.common.anchor.AnchorBundles;
import cn.brivovia.gamemanager.business.common.anchor.AnchorCallback;
import cn.brivovia.gamemanager.business.common.anchor.AnchorHost;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.ui.anim.DownloadFlyAnim;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.model.HomeTabsModel;
import cn.brivovia.gamemanager.modules.main.home.index.model.TabRedPointModel;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.IndexTab;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.TabRedPointInfo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexRecommendFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexVideoFrameFragment;
import cn.brivovia.gamemanager.modules.main.home.index.view.TabToastHelper;
import cn.brivovia.gamemanager.modules.main.home.pop.popnode.PopWindowManager;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the three notification names that onNotify handles, one branch each.
 */
@NotifyEvent(value = {"page_request_succ", "CHANGE_TABLE_LAYOUT_WIDTH", "pop_window_nodes_over"})
public class IndexFragment extends BaseBizRootViewFragment implements AnchorHost {

    private ToolBar toolBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    // Stays null until the tab load succeeds. setupTabs then stores the list, and the same list is
    // given to the pager adapter and the red-point model.
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> tabInfos;
    private HomeTabsModel indexModel;

    private ImageView headImage;
    private int statusBarHeight = 0;
    private int toolBarHeight = 0;
    private View statusBarSpace;

    // Maps a tab position to the wall-clock time of its last click. reportTabClick uses it to tell
    // a click from a swipe.
    private SparseArray<Long> tabClickTimes = new SparseArray<>();
    //当前位置
    private int lastPosition = -1;
    //切换为深色样式的tab位置
    private int defaultPosition = -1;

    // Public and static, so all instances share one value. Each initViews call overwrites it with
    // the current uptime.
    public static long startTimeMillis;

    //tabLayout容器
    private AppBarLayout appBarLayout;
    // Holds verticalOffset divided by the total scroll range. It is 0 when the AppBarLayout is
    // fully expanded and approaches -1 as it collapses, because AppBarLayout reports offsets as
    // negative.
    public static float scrollFraction = 0.0F;

    // 首页Tab导航的Mode标示
    private final int tabMode = 1;

    private LazyLoadFragmentPagerAdapter pagerAdapter;
    private DownloadFlyAnim downloadBtnAnim;
    private View divider;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabRedPointInfo tabRedPointInfo;
    private TabRedPointModel redPointModel;
    // The size of the tab list at setup time. It is the upper bound used by the initial page
    // choice and by selectTabByTag.
    private int tabCount;
    // Captured when the adapter creates the video tab's fragment, so goBack can hand the back
    // press to it.
    private IndexVideoFrameFragment videoFrameFragment;
    // A tab tag waiting to be opened. setupTabs clears it after choosing the first page, and
    // onForeground clears it once tabs exist.
    private String pendingTabTag;

    public IndexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists, so the requested tab is known by the time setupTabs runs
        // after the tab load.
        readArguments();
    }

    // Reads "index" from the nested "extra_bundle". Removing the key means a later call from
    // onForeground does not reopen the same tab. If either the bundle or the key is missing,
    // pendingTabTag keeps its current value.
    private void readArguments() {
        Bundle bundle = BundleArgs.getBundle(getBundleArguments(), "extra_bundle");
        if (bundle != null) {
            // 自动打开传递的Tab
            if (bundle.containsKey("index")) {
                pendingTabTag = BundleArgs.getString(bundle, "index", "");
                bundle.remove("index");// 取完后清除传值
            }
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot, so the layout is returned rather than added to the
        // container here.
        return inflater.inflate(MainResources.layout.fragment_index, container, false);
    }

    @Override
    public void initViews() {
        // Wires up the views and listeners, then starts the asynchronous tab load. Tabs, the
        // adapter and the red points only come into being after that load succeeds.
        startTimeMillis = SystemClock.uptimeMillis();
        BizLogBuilder.ofStat("sy_init").commit();
        statusBarHeight = KeyboardUtil.getStatusBarHeight();
        toolBarHeight = BackgroundHelper.dpToPx(getContext(), 38.0F);
        indexModel = new HomeTabsModel();
        statusBarSpace = findView(MainResources.id.status_bar_space_view);
        // Sizes the spacer to the status bar height so the tool bar sits below the status bar.
        // onPageSelected hides the spacer on the dark tab.
        statusBarSpace.getLayoutParams().height = statusBarHeight;
        toolBar = (ToolBar) findView(MainResources.id.tool_bar);

        toolBar.showSearchBarWithMessage("", true);
        toolBar.setListener(new ToolBar.DownloadClickListener("xy"));
        // The fly animation targets the tool bar's download button. It is cancelled in onStop and
        // released in onDestroy.
        downloadBtnAnim = new DownloadFlyAnim(rootView, toolBar.getRightDownloadBtn());

        //对应ToolBar的背景图
        headImage = (ImageView) findView(MainResources.id.iv_head_view);
        //tab外层容器
        appBarLayout = (AppBarLayout) findView(MainResources.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //随AppBarLayout的偏移滑动背景图
                scrollFraction = verticalOffset * 1.0f / appBarLayout.getTotalScrollRange();
                // Moves the header image by the same fraction of its own height. For example, a
                // range of 200 and an offset of -100 give a fraction of -0.5, so a 300 px header
                // shifts up 150 px.
                headImage.setTranslationY(headImage.getHeight() * scrollFraction);
            }
        });
        tabLayout = (TabLayout) findView(MainResources.id.tab_layout);
        tabLayout.setTabShowListener(new TabLayout.OnTabShowListener() {
            @Override
            public void onTabShow(TabLayout.Tab tab) {
                // Skips the exposure stat until tabs have loaded or when the position is negative.
                if (tabInfos == null
                        || tabInfos.isEmpty()
                        || tab.getPosition() < 0
                        || tab.getPosition() > tabInfos.size()) {
                    return;
                }

                BizLogBuilder.ofStat("block_show")
                        .put("column_name", "fx_dh")
                        .put("column_element_name", tabInfos.get(tab.getPosition()).tag)
                        .commit();
            }
        });
        tabLayout.setOnTabClickedListener(new TabLayout.OnTabClickedListener() {
            @Override
            public void onTabClicked(TabLayout.Tab tab) {
                if (tabInfos == null
                        || tabInfos.isEmpty()
                        || tab.getPosition() < 0
                        || tab.getPosition() > tabInfos.size()) {
                    return;
                }

                // reportTabClick compares the selection time against this click time. A page
                // selected within the double-tap timeout of a click is logged as a click, not a
                // swipe.
                tabClickTimes.put(tab.getPosition(), System.currentTimeMillis());
            }
        });
        viewPager = (ViewPager) findView(MainResources.id.view_pager);
        divider = findView(MainResources.id.divider);

        // 获取首页tab动态配置数据
        final long startMillis = SystemClock.uptimeMillis();
        // A failure is ignored, so no tabs, adapter or red points are built in that case.
        indexModel.loadSections(new ListDataCallback<List<IndexTab>, Void>() {
            @Override
            public void onSuccess(List<IndexTab> list, Void extra) {
                // If the fragment is no longer added, the load time is still logged but nothing
                // touches the views.
                boolean isManual = !isAdded();
                BizLogBuilder.ofStat("sy_load_success")
                        .put("k1", isManual)
                        .put("duration", SystemClock.uptimeMillis() - startMillis)
                        .commit();

                if (isManual) {
                    return;
                }

                // setupTabs must run before bindTabIcons, because findTabIndexByTag returns -1
                // while pagerAdapter is null.
                List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = indexModel.buildFragmentInfos(list);
                setupTabs(fragmentInfos);
                bindTabIcons(list);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });

        // Applies the dark-tab styling and reports each page change. setupTabs also calls
        // onPageSelected by hand for the starting page, because restoring the position does not
        // fire this listener.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 埋点统计
                reportTabClick(position);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                // Entering the dark tab collapses the app bar. When a status bar height is known,
                // it also hides the spacer and divider, moves the tab layout down by the status
                // bar height and removes the pager's top margin. It then tells the bottom
                // navigation with action true.
                if (position == defaultPosition) {
                    appBarLayout.setExpanded(false, true);
                    if (statusBarHeight > 0) {
                        statusBarSpace.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        tabLayout.setTranslationY(statusBarHeight);
                        params.topMargin = 0;
                    }
                    Framework.getInstance().getNotifier().send(Notification2.create("base_biz_slide_home_bottom_nav", new BundleBuilder().put("action", true).build()));
                } else if (lastPosition == defaultPosition) {
                    tabLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    tabLayout.requestLayout();
                    appBarLayout.setExpanded(true, true);
                    if (statusBarHeight > 0) {
                        statusBarSpace.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        tabLayout.setTranslationY(0);
                        params.topMargin = tabLayout.getLayoutParams().height;
                    }
                    Framework.getInstance().getNotifier().send(Notification2.create("base_biz_slide_home_bottom_nav", new BundleBuilder().put("action", false).build()));
                }

                // Runs on every selection, so the tab colors and the window background (black on
                // the dark tab, white elsewhere) always follow the current page.
                tabLayout.setDark(position == defaultPosition);
                if (getActivity() != null) {
                    getActivity().getWindow().getDecorView().setBackgroundColor(position == defaultPosition ? Color.BLACK : Color.WHITE);
                }
                lastPosition = position;
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * tab显示应该展示的icon
     * @param indexTabs
     */
    private void bindTabIcons(List<IndexTab> indexTabs) {
        if (CollectionUtils.isEmpty(indexTabs)) {
            return;
        }
        // Finds each IndexTab's tab by matching uniqueTabId to the adapter tag and sets its
        // selected and unselected icons. Entries with no matching tab, and empty icon URLs, are
        // skipped.
        for(IndexTab indexTab : indexTabs){
            int index = findTabIndexByTag(indexTab.uniqueTabId);
            if(index >= 0){
                if(!StringUtils2.isEmpty(indexTab.selectIconUrl)){
                    tabLayout.setTabLeftIconUrl(index, indexTab.selectIconUrl, true);
                }
                if(!StringUtils2.isEmpty(indexTab.unSelectIconUrl)){
                    tabLayout.setTabLeftIconUrl(index, indexTab.unSelectIconUrl, false);
                }
            }
        }
    }

    /**
     * Tab切换的埋点
     *
     * @param position
     */
    public void reportTabClick(int position) {
        // When the selected tab is the one carrying red-point info, that info is consumed. The
        // tab's offset is reset (undoing the -200 from scrollTabStrip), the point is saved through
        // the model, its name is logged, and the field is cleared so it counts only once.
        int isRed = 0;
        String name = "";
        //新窄气泡
        if (tabRedPointInfo != null
                && redPointModel != null
                && redPointModel.indexOfTag(tabInfos, tabRedPointInfo.uniqueTabId) == position
                && tabLayout != null) {
            isRed = 1;
            tabLayout.getTab(position).setOffset(0);
            redPointModel.saveRedPoint(tabRedPointInfo);
            name = tabRedPointInfo.un;
            tabRedPointInfo = null;
        }

        LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = tabInfos.get(position);
        if (fragmentInfo != null) {
            // A tab never clicked defaults to 0, so the time difference is huge and the change
            // counts as a swipe. For example, with a 300 ms timeout, a click at T followed by
            // selection at T+100 ms is flagged as a click.
            Long lastClickTime = tabClickTimes.get(position, 0L);
            int isDoubleTapped = System.currentTimeMillis() - lastClickTime < ViewConfiguration.getDoubleTapTimeout() ? 1 : 0;
            BizLogBuilder.ofStat("block_click")
                    .put("column_name", "sy_tab")
                    .put("column_element_name", fragmentInfo.title)
                    .put("k5", isRed)
                    .put("k7", name)
                    .put("k8", hasTabRedDot(position))
                    .put("k6", isDoubleTapped != 0 ? "dj" : "hd")
                    .commit();
        }
    }

    // The order matters here. The fields are set first, then anchor params are copied into the
    // target tab's params before the adapter creates fragments, and the starting page is restored
    // before setAdapter so the ViewPager opens on it instead of page 0.
    private void setupTabs(List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos) {
        tabInfos = fragmentInfos;
        defaultPosition = indexModel.noTabIndex;
        tabCount = fragmentInfos.size();

        // Copies the anchor into that tab's params so its fragment receives the anchor when it is
        // created.
        if (mAnchor.hasAnchor() && mAnchor.getAnchor1() >= 0 && mAnchor.getAnchor1() < fragmentInfos.size()) {
            AnchorBundles.copyAll(fragmentInfos.get(mAnchor.getAnchor1()).params, mAnchor.copy().toBundle());
        }

        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfos);
        pagerAdapter.setFragmentListener(new FragmentCallback() {
            @Override
            public void onFragment(final BaseFragment fragment) {
                // The recommend fragment gets the section list only when some tab in the model has
                // type 2.
                if (fragment instanceof IndexRecommendFragment) {
                    if (this.hasRecommendTab()) {
                        ((IndexRecommendFragment) fragment).setSectionList(indexModel.getSectionList());
                    }
                }

                if(fragment instanceof IndexVideoFrameFragment){
                    videoFrameFragment = (IndexVideoFrameFragment) fragment;
                }
            }

            // Scans the model's tab list and returns true on the first tab whose type is 2.
            private boolean hasRecommendTab() {
                Iterator<IndexTab> iterator = indexModel.getSectionList().tabInfoList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().type == 2) {
                        return true;
                    }
                }

                return false;
            }
        });

        try {
            int index = findTabIndexByTag(pendingTabTag);// 表示要切换到首页的tab传值
            if (index == -1) {
                // With no pending tag, or an unmatched one, the pager starts on the second tab
                // (index 1) when it exists.
                index = 1;
            }
            if (index >= 0 && index < tabCount) {
                // 构造SavedState让ViewPager恢复到指定位置
                Parcel parcel = Parcel.obtain();
                // Writes the fields in the order ViewPager.SavedState reads them: the empty super
                // state, the current item, then a null adapter state. Restoring this before an
                // adapter is set makes the ViewPager apply the position when setAdapter runs.
                parcel.writeParcelable(View.BaseSavedState.EMPTY_STATE, 0);
                parcel.writeInt(index);
                parcel.writeParcelable(null, 0);
                parcel.setDataPosition(0);
                ViewPager.SavedState savedState = ViewPager.SavedState.CREATOR.createFromParcel(parcel);
                viewPager.onRestoreInstanceState(savedState);
                final int finalIndex = index;
                // Applies the dark-tab styling and the click report for the starting page after 20
                // ms, because restoring the position does not call onPageSelected.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageChangeListener.onPageSelected(finalIndex);
                    }
                }, 20);
            }
            // Cleared so onForeground does not select the same tab again.
            pendingTabTag = null;
        } catch (Exception e) {
            // Any exception while building the state is only logged. The adapter is still set
            // below, and the pager then opens on its default page.
            NgLog.warn(e);
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0);
        tabLayout.setShowRedPoint(true);
        //请求新窄气泡tabs数据
        if (null == redPointModel) {
            // Created once and reused if setupTabs runs again.
            redPointModel = new TabRedPointModel();
        }
        // Loads red-point info for the current tabs. Results are ignored if the fragment has been
        // detached.
        redPointModel.loadRedPoints(new DataCallback<TabRedPointInfo>() {
            @Override
            public void onSuccess(TabRedPointInfo tabRedPointInfo) {
                if (getActivity() != null && isAdded()) {
                    IndexFragment.this.tabRedPointInfo = tabRedPointInfo;
                    // A non-negative showPosition nudges that tab, flags it in the exposure report
                    // and may show a bubble. Otherwise every tab is reported with none flagged.
                    if (IndexFragment.this.tabRedPointInfo != null && IndexFragment.this.tabRedPointInfo.showPosition >= 0) {
                        scrollTabStrip(IndexFragment.this.tabRedPointInfo.showPosition);
                        reportTabsExposed(IndexFragment.this.tabRedPointInfo.showPosition);
                        // While pop windows are running, the bubble waits for the
                        // pop_window_nodes_over notification, which calls checkNewUserBubble from
                        // onNotify.
                        if(!PopWindowManager.getInstance().isRunning()){
                            checkNewUserBubble();
                        }
                    } else {
                        reportTabsExposed(-1);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() != null && isAdded()) {
                    reportTabsExposed(-1);
                }
            }
        }, this.tabInfos);

        // Runs after the adapter is set, so rollToAnchor finds tabInfos and can change pages.
        if (mAnchor.hasAnchor()) {
            mAnchor.rollTo(this);
        }
    }

    private void checkNewUserBubble() {
        // If the package lookup fails, install stays 0. That is never the current day, so the
        // bubble is shown.
        long install = 0;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            install = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            NgLog.error(e);
        }

        // A user who installed today only gets a log line. Anyone else sees the bubble.
        boolean isToday = DateUtil.isSameDay(install, System.currentTimeMillis());
        if (isToday) {
            NgLog.info("is the new user");
        } else {
            showBubble();
        }
    }

    public void showBubble() {
        // Shows nothing unless the red-point info has a position and a bubble image URL.
        if (tabRedPointInfo != null
                && tabRedPointInfo.showPosition >= 0
                && !StringUtils2.isEmpty(tabRedPointInfo.bubbleImgUrl)) {
            cn.brivovia.library.imageload.ImageLoader.LoadCallback loadCallback = new cn.brivovia.library.imageload.ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(String s, Drawable drawable) {
                    if (getActivity() != null && isAdded()) {
                        // Anchors the toast to the tab view at showPosition, using the tab's
                        // fragment name. It runs only when the image loads while the fragment is
                        // still attached.
                        TabToastHelper.showBottomToast(getContext(),
                                drawable,
                                tabRedPointInfo,
                                tabInfos.get(tabRedPointInfo.showPosition).fragmentName,
                                tabLayout.getTabStrip().getChildAt(tabRedPointInfo.showPosition));
                    }
                }

                @Override
                public void onFailure(String s, Exception e) {

                }
            };
            ImageLoader.loadImage(tabRedPointInfo.bubbleImgUrl, loadCallback);
        }
    }

    /**
     * Tab曝光的埋点
     *
     * @param showPosition
     */
    public void reportTabsExposed(int showPosition) {
        // Logs one exposure per tab. Only the tab at showPosition gets k5 set to 1, plus the
        // red-point name and dot flag, and -1 flags none. tabRedPointInfo is read only for that
        // position, which callers pass only when the info is non-null.
        if (tabInfos == null) {
            return;
        }
        int has;
        for (int i = 0; i < tabInfos.size(); i++) {
            LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = tabInfos.get(i);
            if (fragmentInfo != null) {
                if (showPosition == i) {
                    has = 1;
                    BizLogBuilder.ofStat("block_show")
                            .put("column_name", "sy_tab")
                            .put("column_element_name", fragmentInfo.title)
                            .put("k5", has)
                            .put("k7", tabRedPointInfo.un)
                            .put("k8", hasTabRedDot(i))
                            .commit();
                } else {
                    has = 0;
                    BizLogBuilder.ofStat("block_show")
                            .put("column_name", "sy_tab")
                            .put("column_element_name", fragmentInfo.title)
                            .put("k5", has)
                            .commit();
                }
            }
        }
    }

    public int hasTabRedDot(int position) {
        if (tabLayout == null || position >= tabLayout.getTabCount()) {
            return 0;
        }
        // Returns 1 when the tab has non-empty text or sub-text, and 0 otherwise or when the
        // position is past the last tab.
        return !TextUtils.isEmpty(tabLayout.getTab(position).getText()) || !TextUtils.isEmpty(tabLayout.getTab(position).getSubText()) ? 1 : 0;
    }

    // Posted through TaskRunner so it runs after the current work. It shifts the tab by -200
    // unless that tab is already the current page, and reportTabClick resets the offset to 0 when
    // the tab is selected.
    public void scrollTabStrip(final int position) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null
                        && viewPager.getCurrentItem() != position
                        && tabLayout != null
                ) {
                    tabLayout.getTab(position).setOffset(-200);
                }
            }
        });
    }

    // Handles the three subscribed notifications.
    @Override
    public void onNotify(Notification2 n) {
        super.onNotify(n);
        if ("CHANGE_TABLE_LAYOUT_WIDTH".equals(n.name)) {
            // Only applies while the dark tab is showing. Leaving that tab resets the width to
            // MATCH_PARENT in onPageSelected.
            int tabWidth = BundleArgs.getInt(n.bundle, "width", 0);
            //当前位于深色样式的tab时，按传入宽度调整tabLayout的宽度
            if (viewPager.getCurrentItem() == defaultPosition) {
                // For example, a 1080 px screen and a width of 200 give an 880 px tab layout.
                // Layout is requested only when the width actually changes.
                int layoutWidth = KeyboardUtil.getScreenWidth() - tabWidth;
                if (tabLayout.getLayoutParams().width != layoutWidth) {
                    tabLayout.getLayoutParams().width = layoutWidth;
                    tabLayout.requestLayout();
                }
            }
        } else if ("page_request_succ".equals(n.name)) {
            // 预加载对应 Fragment
            String page = BundleArgs.getString(n.bundle, "page");
            // Preloads the adapter's fragments only for the "sy_discovery" page and only once tabs
            // exist.
            if ("sy_discovery".equals(page)) {
                if (isAdded() && pagerAdapter != null) {
                    pagerAdapter.preloadFragments();
                }
            }
        } else if ("pop_window_nodes_over".equals(n.name)) {
            // Runs the deferred bubble check once pop windows finish, provided this fragment is in
            // the foreground and a bubble image is set.
            if(isForeground() && tabRedPointInfo != null && !StringUtils2.isEmpty(tabRedPointInfo.bubbleImgUrl)){
                checkNewUserBubble();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Starts the search and download animations, broadcasts index_foreground and re-reads
    // arguments so a newly passed tab tag can be opened.
    @Override
    protected void onForeground() {
        super.onForeground();

        if (toolBar != null) {
            toolBar.startSearch();
            toolBar.registerDownloadAnim();
        }
        Framework.getInstance().getNotifier().send(Notification2.create("index_foreground"));

        readArguments();// 重新读取Bundle传值，自动打开指定Tab

        // An anchor takes priority over a pending tag. If tabs have not loaded yet, the tag stays
        // pending and setupTabs uses it.
        if (mAnchor.hasAnchor()) {
            mAnchor.rollTo(this);
        } else if (pendingTabTag != null && !CollectionUtils.isEmpty(tabInfos)) {
            selectTabByTag(pendingTabTag);// 在Tab加载完后还有pending的tag则打开对应Tab
            pendingTabTag = null;
        }
    }

    // Ignores tags that match no tab, leaving the current page unchanged.
    private void selectTabByTag(String tabTag) {
        int index = findTabIndexByTag(tabTag);
        if (index >= 0 && index < tabCount) {
            viewPager.setCurrentItem(index);
        }
    }

    // Returns -1 for an empty tag or when the adapter does not exist yet. Otherwise it returns the
    // first position whose tag equals tabTag, or -1 if none does.
    private int findTabIndexByTag(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return -1;
        }

        tabTag += "";
        if (pagerAdapter == null || TextUtils.isEmpty(tabTag)) {
            return -1;
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = pagerAdapter.getFragmentInfo(i);
            if (fragmentInfo != null && tabTag.equals(fragmentInfo.tag)) {
                return i;
            }
        }

        return -1;
    }

    // Stops the download animation registration and broadcasts index_background, pairing with
    // onForeground.
    @Override
    protected void onBackground() {
        super.onBackground();
        if (toolBar != null) {
            toolBar.unregisterDownloadAnim();
        }

        Framework.getInstance().getNotifier().send(Notification2.create("index_background"));
    }

    // Cancels any running fly animation. The animation object itself is released only in
    // onDestroy.
    @Override
    public void onStop() {
        super.onStop();
        if (downloadBtnAnim != null) {
            downloadBtnAnim.cancelAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadBtnAnim != null) {
            downloadBtnAnim.release();
        }
    }

    // Hands the back press to the video tab while that fragment is in the foreground, and returns
    // its result. Otherwise the default handling applies.
    @Override
    public boolean goBack() {
        if(tabInfos == null){
            return super.goBack();
        }

        if(viewPager == null){
            return super.goBack();
        }

        if(videoFrameFragment!=null && videoFrameFragment.isForeground()){
            return videoFrameFragment.goBack();
        }

        return super.goBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void rollToAnchor(Anchor anchor, AnchorCallback callback) {
        super.rollToAnchor(anchor, callback);
        // Every early exit calls onCancel, so the caller always hears either onCancel or onArrive.
        if (CollectionUtils.isEmpty(tabInfos) || anchor == null) {
            callback.onCancel();
            return;
        }
        int index = anchor.getAnchor1();
        if (index < 0 || index > tabCount) {
            callback.onCancel();
            return;
        }
        // A copy of the anchor goes to the tab's fragment only if the adapter has already cached
        // it and it is itself an AnchorHost.
        Fragment fragment = pagerAdapter.getCachedFragment(index);
        if (fragment instanceof AnchorHost) {
            ((AnchorHost) fragment).setAnchor(anchor.copy());
        }

        viewPager.setCurrentItem(index);
        callback.onArrive();
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    protected boolean isParent() {
        return true;
    }
}
