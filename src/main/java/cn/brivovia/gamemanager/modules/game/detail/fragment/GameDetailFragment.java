/*
 * Drives the game detail screen. It reads the launch arguments, shows a loading state and asks
 * GameDetailModel for the header info and the tab list, then binds the header and builds a
 * ViewPager of lazily created tab pages. The header covers the video, the game info block, the
 * navigation bar and the toolbar title. App bar scrolling fades the header, tab bar and toolbar
 * backgrounds, and it pauses or resumes the video through app-wide notifications. currentTabIndex
 * and skipTabSwitch are shared by the page-change listener and onBackground, so returning from
 * background restores the last non-URL tab without logging a tab click. The load callback must
 * bind the header before the tabs, because bindTabs uses navigationBarViewHolder and
 * buildFragmentInfos reads the header's game info.
 */
package cn.brivovia.gamemanager.modules.game.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.ViewHolderFactory;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.model.content.video.Video;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.banner.GameInfoItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.banner.GameMediaVideoItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.fragment.GameCommentListFragment;
import cn.brivovia.gamemanager.modules.game.detail.intro.fragment.GameIntroFragment;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.GameDetailModel;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.gamemanager.modules.game.detail.navigationbar.GameDetailNavigationBarViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.navigationbar.model.NavigationBarModel;
import cn.brivovia.gamemanager.modules.game.detail.stats.GameDetailStats;
import cn.brivovia.gamemanager.modules.game.detail.tab.TabUrlFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notification names this fragment subscribes to; onNotify has one branch for each of
 * the three.
 */
@NotifyEvent(events = {"notification_switch_tab",
        "notification_collapsing_app_bar_layout",
        "notify_base_biz_game_reserve_success"})
public class GameDetailFragment extends BaseBizRootViewFragment {

    // Game id from the arguments; used for the reserved check in loadData and to match ids in the
    // reserve-success notification.
    private int gameId;
    // Requested tab from the arguments; when non-empty it takes precedence over the tabs' own
    // selection flags, both in bindTabs and in loadData.
    private String tabTag;
    // When true, the app bar is collapsed once after a successful load.
    private boolean collapseAppBar = false;
    private GameMediaVideoItemViewHolder videoViewHolder;
    private AppBarLayout appBarLayout;
    private ToolBar toolBar;
    private GameInfoItemViewHolder gameInfoViewHolder;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyLoadFragmentPagerAdapter pagerAdapter;
    // Tab list last passed to bindTabs, index-aligned with the pager adapter, because
    // buildFragmentInfos adds exactly one page per tab in order.
    private List<GameDetailTabInfo> tabInfos;
    // Created in bindHeadInfo, so it stays null until the header is bound; onBackground checks for
    // that.
    private GameDetailNavigationBarViewHolder navigationBarViewHolder;
    // Install state of the game, set in bindHeadInfo; together with isReserved it decides whether
    // loadData jumps to the tab flagged tabSelected.
    private boolean isSubscribed;
    private boolean isReserved;

    // Created in initViews before the first load; holds the header info, the tabs and the intro
    // model once loading succeeds.
    private GameDetailModel detailModel;
    private NGStateView stateView;

    /**
     * 当前tab index，进入后台时切回该tab
     */
    private int currentTabIndex;
    /**
     * 进入后台切回tab时，跳过一次tab切换的统计
     */
    private boolean skipTabSwitch = false;

    // Created lazily on the first click of the more icon, then reused with its game id refreshed
    // on each later click.
    private GameSharePanel shareHelper;
    // from, sceneId and utdid are appended as query parameters by buildTabUrl; recId is set on the
    // game info before the navigation bar is bound.
    private String from;
    private String sceneId;
    private String utdid;
    private String recId;
    /**
     * 状态栏的占位View
     */
    private View statusBarSpaceView;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the returned view is placed into the container by the
        // fragment machinery.
        return inflater.inflate(GameResources.layout.fragment_game_detail, container, false);
    }

    @Override
    public void initViews() {
        BizLogBuilder.ofStat("")
                .commit();
        // Arguments are read into fields once here; video_url and content_id are read from the
        // bundle again later, when they are needed.
        Bundle bundleArguments = getBundleArguments();
        gameId = BundleArgs.getInt(bundleArguments, "gameId");
        tabTag = BundleArgs.getString(bundleArguments, "tabTag");
        collapseAppBar = BundleArgs.getBoolean(bundleArguments, "collapse_app_bar");
        from = BundleArgs.getString(bundleArguments, "from");
        utdid = BundleArgs.getString(bundleArguments, "");
        sceneId = BundleArgs.getString(bundleArguments, "sceneId");
        recId = BundleArgs.getString(bundleArguments, "rec_id");
        // The model must exist before loadData runs, since the load and all later header and tab
        // lookups go through it.
        detailModel = new GameDetailModel(bundleArguments, this.getPageName());
        videoViewHolder = ViewHolderFactory.create(GameMediaVideoItemViewHolder.class, findView(GameResources.id.fl_video_container));
        gameInfoViewHolder = ViewHolderFactory.create(GameInfoItemViewHolder.class,
                findView(GameResources.id.rl_game_detail_info));
        appBarLayout = (AppBarLayout) findView(GameResources.id.app_bar_layout);
        initToolBar();

        stateView = (NGStateView) findView(GameResources.id.state_view);

        // Retry reruns the whole load, which first resets the state view to LOADING.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        statusBarSpaceView = findView(GameResources.id.status_bar_space_view);
        // The spacer takes the status bar height so content starts below it; it starts black and
        // bindHeadInfo recolours it once it knows whether a video exists.
        statusBarSpaceView.getLayoutParams().height = KeyboardUtil.getStatusBarHeight();
        statusBarSpaceView.setBackgroundColor(Color.BLACK);

        // Runs last, after the state view and view holders exist, because the success callback
        // binds into them.
        loadData();

    }

    /**
     * 根据tag标记来选择tab
     *
     * @param tabTag 注意tabTag != stat
     */
    private void selectTabByTag(String tabTag) {
        // Moves only when a matching tab exists, the pager exists and the page is not already
        // current; currentTabIndex changes only on an actual move. Example: tags [a, b, c],
        // current page 0 and tabTag "c" give index 2, so setCurrentItem(2) runs and
        // currentTabIndex becomes 2.
        int index = findTabIndex(tabTag);
        if (index >= 0 && viewPager != null
                && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
            currentTabIndex = index;
        }
    }

    /**
     * 根据index来选择tab
     */
    private void selectTab(int index) {
        // Same guard as selectTabByTag, so the -1 that findSelectedTabIndex returns when nothing
        // is flagged is ignored.
        if (index >= 0 && viewPager != null
                && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
            currentTabIndex = index;
        }
    }


    /**
     * 根据tabTag来查找该tab的索引，有多个匹配时取最后一个
     *
     * @param tabTag 注意tabTag != stat
     */
    private int findTabIndex(String tabTag) {
        // Every match overwrites index, so the last match wins: tags [x, y, x] searched for "x"
        // give 2. An empty tabTag never matches, and before bindTabs the null adapter also yields
        // -1.
        int index = -1;
        if (pagerAdapter != null) {
            GameDetailTabInfo tabInfo;
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                tabInfo = tabInfos.get(i);
                if (!TextUtils.isEmpty(tabTag) && tabTag.equals(tabInfo.tabTag)) {
                    index = i;
                }
            }
        }
        return index;
    }

    // Returns the first tab whose tabSelected flag is set, or -1. This flag is separate from the
    // selected flag that bindTabs uses for the initial page.
    private int findSelectedTabIndex() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (tabInfos.get(i).tabSelected) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void initToolBar() {
        toolBar = (ToolBar) findView(GameResources.id.tool_bar);
        toolBar.showDownloadAndMessage("", "");
        toolBar.setBackVisible(true);
        // Right icon 1 shows the more icon, whose click opens the share panel below.
        toolBar.setRightIcon1Res(GameResources.drawable.ng_navbar_more_icon);
        toolBar.setListener(new ToolBar.MessageClickListener("") {
            @Override
            public void onRightIcon2Click() {
                GameDetailStats.trackXzglClick();
                super.onRightIcon2Click();
            }

            @Override
            public void onDownloadClick() {
                GameDetailStats.trackXzglClick();
                super.onDownloadClick();
            }

            @Override
            public void onRightIcon1Click() {
                GameDetailStats.trackGdClick();
                // The model is needed for the game id; without it the click only records the stat.
                if (detailModel == null) {
                    return;
                }
                if (shareHelper != null) {
                    shareHelper.setGameId(detailModel.getGameId2());
                } else {
                    // The ShareView callbacks here only log stat events for panel dismissal, toast
                    // text and share results.
                    shareHelper = new GameSharePanel(getActivity(), detailModel.getGameId2(), new ShareView() {

                        @Override
                        public void dismiss() {
                            BizLogBuilder.ofStat("share_show")
                                    .put("", "").commit();
                        }

                        @Override
                        public void showToast(String toastStr) {
                            BizLogBuilder.ofStat("btn_share")
                                    .put("ac_element", toastStr).put("", "").commit();
                        }

                        @Override
                        public void showResult(String msg, Boolean isSuccess) {
                            BizLogBuilder.ofStat("btn_share_success")
                                    .put("ac_element", msg).put("sucess", isSuccess ? 1 : 0).put("", "").commitRealTime();
                        }
                    });
                }
                shareHelper.show();
            }
        });
        // The centre layout holds the game name and icon views, which bindHeadInfo fills in.
        toolBar.setCenterLayout(GameResources.layout.layout_toolbar_center_game_detail);
    }

    // Registers a listener on the app bar; showVideo is passed through to the toolbar so its
    // transparency handling knows whether a video sits under it.
    private void bindAppBarScroll(final boolean showVideo) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // While isCovered() reports true, no colours change and no video notifications are
                // sent.
                if (isCovered()) {
                    return;
                }
                // The offset is zero when expanded and grows negative when scrolling up. alpha is
                // the scrolled fraction: with a range of 600 and an offset of -150 it is 0.25,
                // going from 0 when expanded to 1 when fully collapsed.
                offset = Math.abs(offset);
                float alpha = offset * 1.0f / appBarLayout.getTotalScrollRange();
                NgLog.debug("", alpha, offset, appBarLayout.getTotalScrollRange());

                // The same white at scroll-based opacity is applied to the header area and the tab
                // bar, so both fade in together.
                int bgcolor = ColorUtils.applyAlpha(Color.WHITE, alpha);
                // 标题区域背景颜色变化
                View view = findView(GameResources.id.rl_game_detail_header);
                if (view != null) {
                    view.setBackgroundColor(bgcolor);
                }
                // tab背景颜色变化
                if (tabLayout != null) {
                    tabLayout.setBackgroundColor(bgcolor);
                }

                // 有视频时
                if (detailModel.getHeadInfo() != null && detailModel.getHeadInfo().videoInfo != null) {
                    // 滚动超过视频一半高度时暂停播放，否则恢复播放
                    if (videoViewHolder != null && videoViewHolder.itemView.getHeight() > 0 && offset >= (videoViewHolder.itemView.getHeight() / 2 + gameInfoViewHolder.itemView
                            .getHeight())) {
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("pause_play_video"));
                    } else {
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("resume_play_video"));
                    }
                }

                // With a visible video, toolbar opacity is measured only over the range beyond the
                // video. Example: range 600, video 400 and offset 450 give 50 / 200 = 0.25, while
                // offset 300 gives 0.
                if (videoViewHolder != null
                        && videoViewHolder.itemView != null
                        && videoViewHolder.itemView.getVisibility() == View.VISIBLE) {
                    int videoHeight = videoViewHolder.itemView.getHeight();
                    offset = offset < videoHeight ? 0 : offset - videoHeight;
                    alpha = offset * 1.0f / (appBarLayout.getTotalScrollRange() - videoHeight);
                }
                toolBar.applyTransparency(alpha, showVideo);
            }
        });
    }

    private void loadData() {
        // 开始加载
        stateView.setState(NGStateView.ContentState.LOADING);
        detailModel.loadDetail(new DataCallback<Pair<GameHeadInfo, List<GameDetailTabInfo>>>() {
            @Override
            public void onSuccess(Pair<GameHeadInfo, List<GameDetailTabInfo>> pair) {
                // The callback may arrive after the fragment has left its activity; results are
                // dropped then.
                if (getActivity() != null && isAdded()) {
                    // A missing header or tab list shows the empty state and binds nothing.
                    if (pair == null || pair.first == null || pair.second == null) {
                        stateView.setState(NGStateView.ContentState.EMPTY);
                        return;
                    } else {
                        BizLogBuilder.ofStat("yxzq_load_success").commit();
                        stateView.setState(NGStateView.ContentState.CONTENT);
                    }
                    // The header is bound before the tabs: bindTabs reads navigationBarViewHolder,
                    // and the comment tab's arguments read the header's game info.
                    bindHeadInfo(pair.first);
                    bindTabs(pair.second);
                    // An explicit tabTag wins; otherwise the reserved state, or the install state
                    // set during bindHeadInfo just above, triggers a jump to the flagged tab.
                    if (!TextUtils.isEmpty(tabTag)) {
                        selectTabByTag(tabTag);
                    } else {
                        isReserved = DownloadBizManager.getInstance().isReserved(gameId);
                        if ((isSubscribed || isReserved)) {
                            selectTab(findSelectedTabIndex());
                        }
                    }
                    if (collapseAppBar) {
                        // 折叠appbar
                        appBarLayout.setExpanded(false);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() != null && isAdded()) {
                    stateView.setState(NGStateView.ContentState.ERROR);
                }
            }
        });
    }

    private void bindHeadInfo(final GameHeadInfo headInfo) {
        if (headInfo == null) {
            return;
        }
        // Copies the toolbar height into the header info so code receiving that object can use it.
        headInfo.toolbarHeight = toolBar.getToolbarHeight();

        videoViewHolder.onVisibleToUser();
        // A video_url argument overrides the model's video; an empty result switches the layout to
        // its no-video form below.
        String videoUrl = resolveVideoUrl(headInfo.videoInfo);
        videoViewHolder.setVideoUrl(videoUrl);
        videoViewHolder.setContentId(BundleArgs.getString(getBundleArguments(), "content_id", ""));
        videoViewHolder.bindData(headInfo.videoInfo);

        gameInfoViewHolder.bindData(headInfo);
        if (TextUtils.isEmpty(videoUrl)) {
            // Without a video, the info block is pushed 54dp down and the status bar spacer takes
            // the page background colour; with a video the spacer stays black.
            gameInfoViewHolder.getView().setPadding(0, BackgroundHelper.dpToPx(getContext(), 54), 0, 0);
            bindAppBarScroll(false);
            statusBarSpaceView.setBackgroundColor(getContext().getResources().getColor(GameResources.color.color_bg));
        } else {
            bindAppBarScroll(true);
            statusBarSpaceView.setBackgroundColor(Color.BLACK);
        }

        // The navigation bar holder is created on each header bind, and bindTabs, onBackground and
        // onNotify use it afterwards.
        navigationBarViewHolder = ViewHolderFactory.create(GameDetailNavigationBarViewHolder.class, findView(GameResources.id
                .rl_game_navigation_bar_ly));
        if (headInfo.gameInfo != null) {
            headInfo.gameInfo.setRecId(recId);
            navigationBarViewHolder.bindData(new NavigationBarModel(headInfo.gameInfo, getBundleArguments(),
                    detailModel, headInfo.showGzoneFollowButton, headInfo.showGzoneBottomText, headInfo.gzoneBottomText));

            // 头部信息加载完成，上报统计
            GameDetailStats.trackGameDetailView(detailModel.getGameId2(), headInfo.gameInfo, getBundleArguments());
            ((TextView) toolBar.findCenterView(GameResources.id.tv_game_name)).setText(headInfo.gameInfo.getGameName());
            ImageLoader.display((ImageView) toolBar.findCenterView(GameResources.id.iv_game_icon), headInfo.gameInfo.getIconUrl());
            // Stores whether the game is installed; loadData reads it to choose the initial tab.
            isSubscribed = DownloadBizManager.getInstance().isInstalled(headInfo.gameInfo.getGameId());
        }
    }

    // Returns the video_url argument when it is non-empty, else the model video's URL, or null
    // when there is no video info.
    public String resolveVideoUrl(Video videoInfo) {
        String videoUrlFromArg = BundleArgs.getString(getBundleArguments(), "video_url");
        if (!TextUtils.isEmpty(videoUrlFromArg)) {
            return videoUrlFromArg;
        }
        return videoInfo == null ? null : videoInfo.getVideoUrl();
    }

    @Override
    protected boolean isParent() {
        return true;
    }

    // Re-logs the page view and marks the video visible, but only once header info with game info
    // has loaded.
    @Override
    protected void onForeground() {
        super.onForeground();
        if (detailModel != null && detailModel.getHeadInfo() != null && detailModel.getHeadInfo().gameInfo != null) {
            GameDetailStats.trackGameDetailView(detailModel.getGameId2(), detailModel.getHeadInfo().gameInfo,
                    getBundleArguments());
            videoViewHolder.onVisibleToUser();
        }
    }

    // Builds the tab pages and selects the initial page. The initial page is the first tab whose
    // tabTag equals the requested one, else the first tab flagged selected, else page 0.
    private void bindTabs(List<GameDetailTabInfo> tabs) {
        tabInfos = tabs;
        tabLayout = (TabLayout) findView(GameResources.id.tab_layout);
        viewPager = (ViewPager) findView(GameResources.id.view_pager);

        boolean matched = false;
        int currentIndex = 0;
        if (!TextUtils.isEmpty(tabTag)) {
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.equals(tabTag, tabs.get(i).tabTag)) {
                    matched = true;
                    currentIndex = i;
                    break;
                }
            }
        }

        if (!matched) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).selected) {
                    currentIndex = i;
                    break;
                }
            }
        }

        // For a non-zero initial page, a ViewPager.SavedState is built and restored before the
        // adapter is set, so the pager opens directly on that page. The parcel must be written in
        // the order SavedState reads it: super state, position, then adapter state (null). On
        // failure the error is only logged and the pager stays at page 0.
        if (currentIndex > 0) {
            try {
                // 通过恢复状态的方式直接设置初始的CurrentItem
                Parcel parcel = Parcel.obtain();
                parcel.writeParcelable(View.BaseSavedState.EMPTY_STATE, 0);
                parcel.writeInt(currentIndex);
                parcel.writeParcelable(null, 0);
                parcel.setDataPosition(0);
                ViewPager.SavedState savedState = ViewPager.SavedState.CREATOR.createFromParcel(parcel);
                viewPager.onRestoreInstanceState(savedState);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }

        // Pages are created lazily from the FragmentInfo list; each intro page created is handed
        // the model's intro model.
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, buildFragmentInfos(tabs));
        pagerAdapter.setFragmentListener(new FragmentCallback() {
            @Override
            public void onFragment(BaseFragment fragment) {
                if (fragment instanceof GameIntroFragment) {
                    ((GameIntroFragment) fragment).setModel(detailModel.getIntroModel());
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);

        // The tab-click stat is logged here only for page 0; the navigation bar's source becomes
        // the initial tab's stat in every case.
        if (detailModel.getHeadInfo() != null) {
            GameDetailTabInfo info = detailModel.getDetailTabs().get(currentIndex);
            if (info != null) {
                if (currentIndex == 0) {
                    GameDetailStats.trackTabClick(detailModel.getHeadInfo().gameInfo, info);
                }
                navigationBarViewHolder.setSource(info.stat);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // skipTabSwitch is a one-shot flag: onBackground sets it, and the next page
                // selection logs nothing and clears it.
                if (!skipTabSwitch && detailModel.getHeadInfo() != null) {
                    GameDetailStats.trackTabClick(detailModel.getHeadInfo().gameInfo, detailModel
                            .getDetailTabs().get(i));
                    navigationBarViewHolder.setSource(detailModel.getDetailTabs().get(i).stat);
                } else {
                    skipTabSwitch = false;
                }
                // Pages backed by TabUrlFragment never update currentTabIndex. Example: on tab 1
                // (intro), selecting tab 3 (TabUrlFragment) leaves currentTabIndex at 1, so going
                // to background switches back to tab 1.
                if (!TabUrlFragment.class.getName().equals(pagerAdapter.getFragmentInfo(i).fragmentName)) {
                    currentTabIndex = i;
                }
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setShowRedPoint(true);
        tabLayout.setFormatRedPoint(true);
        currentTabIndex = currentIndex;

        // cornerMarker is parsed as an integer for the tab's red point; null or non-numeric values
        // leave 0 and no marker is set. Tabs are indexed by tab-layout position, which matches the
        // list order.
        int count = tabLayout.getTabCount();
        for (int index = 0; index < count; index++) {
            GameDetailTabInfo tabInfo = tabs.get(index);
            int pointNumber = 0;
            try {
                pointNumber = Integer.valueOf(tabInfo.cornerMarker);
            } catch (Throwable ignore) {
            }
            if (pointNumber != 0) {
                tabLayout.a(index).a(pointNumber);
            }
        }
    }


    // Switches back to the remembered tab with skipTabSwitch set, so the resulting selection logs
    // no tab-click stat, then marks the video invisible.
    @Override
    protected void onBackground() {
        super.onBackground();
        if (viewPager != null) {
            skipTabSwitch = true;
            viewPager.setCurrentItem(currentTabIndex);
            videoViewHolder.onInvisibleToUser();
        }
        if (navigationBarViewHolder != null) {
            navigationBarViewHolder.hideRecommend();
        }
    }

    // Builds one FragmentInfo per tab, in order, and the first matching branch picks the page
    // class. The intro check (including stat "jj") comes first, then the comment-list check, then
    // type 2 (web view on a built URL with nested scrolling). Type 3 and every other type get
    // TabUrlFragment with the raw URL.
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> buildFragmentInfos(List<GameDetailTabInfo> tabs) {
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = new ArrayList<>();
        for (GameDetailTabInfo tabInfo : tabs) {
            if (TextUtils.equals("", tabInfo.name) || TextUtils.equals("", tabInfo.name) || TextUtils.equals("jj", tabInfo.stat)) {
                fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(tabInfo.name,
                        tabInfo.stat,
                        GameIntroFragment.class.getName(),
                        new BundleBuilder()
                                .put("gameId", detailModel.getGameId2())
                                .build()
                ));
            } else if (TextUtils.equals("", tabInfo.name) || TextUtils.equals("", tabInfo.stat)) {
                // The comment list takes version and name from the header's game info, so the
                // header must already be loaded.
                fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tabInfo.name,
                        tabInfo.stat,
                        GameCommentListFragment.class.getName(),
                        new BundleBuilder()
                                .put("gameId", detailModel.getGameId2())
                                .put("gameVersion", detailModel.getHeadInfo().gameInfo.getVersionName())
                                .put("gameName", detailModel.getHeadInfo().gameInfo.getGameName())
                                .build()
                ));
            } else if (tabInfo.type == 2) {
                String url = buildTabUrl(tabInfo);
                fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tabInfo.name,
                        tabInfo.stat,
                        WebViewFragment.class.getName(),
                        new BundleBuilder()
                                .put("gameId", detailModel.getGameId2())
                                .put("url", url)
                                .put("fullscreen", true)
                                .put("enable_nested_scroll", true)
                                .build()
                ));
            } else if (tabInfo.type == 3) {
                fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tabInfo.name,
                        tabInfo.stat,
                        TabUrlFragment.class.getName(),
                        new BundleBuilder()
                                .put("gameId", detailModel.getGameId2())
                                .put("url", tabInfo.url)
                                .put("fullscreen", true)
                                .build()
                ));
            } else {
                fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tabInfo.name,
                        tabInfo.stat,
                        TabUrlFragment.class.getName(),
                        new BundleBuilder()
                                .put("gameId", detailModel.getGameId2())
                                .put("url", tabInfo.url)
                                .put("fullscreen", true)
                                .build()
                ));
            }
        }
        return fragmentInfos;
    }

    // Appends from, sceneId and utdid only when the stat condition holds and from is non-empty. In
    // that case it also schedules an animated collapse of the app bar 250 ms later, looking the
    // app bar up again when the task runs.
    private String buildTabUrl(GameDetailTabInfo tabInfo) {
        String url = tabInfo.url;
        if (TextUtils.equals("", tabInfo.stat) && !TextUtils.isEmpty(from)) {
            // 拼接参数：来源、sceneId、utdid
            url = UrlUtil.appendParam(url, "from", from);
            url = UrlUtil.appendParam(url, "sceneId", sceneId);
            url = UrlUtil.appendParam(url, "utdid", utdid);
            TaskRunner.postDelayed(250, new Runnable() {
                @Override
                public void run() {
                    AppBarLayout appBarLayout = (AppBarLayout) findView(GameResources.id.app_bar_layout);
                    appBarLayout.setExpanded(false, true);
                }
            });
        }
        return url;
    }

    @Override
    public void onNotify(Notification2 n) {
        super.onNotify(n);

        // Needs a tab_id or a tab_name. The first tab in the intro model's list whose stat equals
        // tab_id or whose name equals tab_name is chosen, and its list index is used as the pager
        // position.
        if (TextUtils.equals(n.name, "notification_switch_tab")) {
            String tabId = BundleArgs.getString(n.bundle, "tab_id");
            String tabName = BundleArgs.getString(n.bundle, "tab_name");
            if (TextUtils.isEmpty(tabId) && TextUtils.isEmpty(tabName)) {
                return;
            }
            List<GameDetailTabInfo> tabList = detailModel.getIntroModel().getTabList();
            for (int i = 0; i < tabList.size(); i++) {
                GameDetailTabInfo tabInfo = tabList.get(i);
                if (TextUtils.equals(tabInfo.stat, tabId)
                        || TextUtils.equals(tabInfo.name, tabName)) {
                    if (viewPager.getAdapter() instanceof LazyLoadFragmentPagerAdapter) {
                        LazyLoadFragmentPagerAdapter adapter = (LazyLoadFragmentPagerAdapter) viewPager.getAdapter();
                        // 修改第二个tab记录的参数
                        LazyLoadFragmentPagerAdapter.FragmentInfo info = adapter.getFragmentInfo(1);
                        if (info != null && info.params != null) {
                            info.params.putAll(n.bundle);
                        }

                        // 修改对应tab已创建页面的参数
                        Fragment fragment = adapter.getCachedFragment(i);
                        if (fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).getBundleArguments().putAll(n.bundle);
                        }
                    }
                    // Smooth-scrolls to the tab; the page-change listener then logs the tab stat
                    // as for a user switch.
                    viewPager.setCurrentItem(i, true);
                    return;
                }
            }
        } else if (TextUtils.equals(n.name, "notification_collapsing_app_bar_layout")) {
            // Collapses only for this game, when the intro version is at least 0, the page is in
            // foreground and the first tab is showing.
            int gameId = BundleArgs.getInt(n.bundle, "gameId");
            if (gameId == detailModel.getGameId2()) {
                if (detailModel.getIntroVersion() >= 0 && isForeground() && viewPager.getCurrentItem() == 0) {
                    AppBarLayout appBarLayout = (AppBarLayout) findView(GameResources.id.app_bar_layout);
                    appBarLayout.setExpanded(false);
                }
            }
        } else if ("notify_base_biz_game_reserve_success".equals(n.name)) {
            // If the reserved ids include this game, the navigation bar's game is marked followed
            // and its follow button redrawn.
            ArrayList<Integer> idList = n.bundle.getIntegerArrayList("game_id_list");
            if (idList.contains(gameId)) {
                ((NavigationBarModel) navigationBarViewHolder.getData()).game.setFollowed(true);
                navigationBarViewHolder.updateFollowButton(((NavigationBarModel) navigationBarViewHolder.getData()).game);
            }
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getModuleName() {
        return "";
    }

    @Override
    public boolean goBack() {
        return super.goBack();
    }

    @Override
    public void onDestroyView() {
        // Marks the video invisible and has the toolbar reset the system UI once the view is gone.
        super.onDestroyView();
        if (videoViewHolder != null) {
            videoViewHolder.onInvisibleToUser();
        }
        if (toolBar != null) {
            toolBar.resetSystemUi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoViewHolder != null) {
        }
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

}
