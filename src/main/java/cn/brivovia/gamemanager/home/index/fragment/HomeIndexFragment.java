/*
 * Home index screen: a pull-to-refresh RecyclerView of panel data with a toolbar, a floating ad,
 * an uninstall notice and a load-more footer. onCreateView builds the views once and wires
 * listener objects (ToolBarListener, RefreshHandler, LoadMoreListener, RetryClickListener,
 * FloatBoardScrollListener) that hold this fragment. Page 1 is fetched by loadPanelData through a
 * PanelPageLoader built on the adapter's data list, and later pages by loadNextPage; each result
 * comes back through its own callback object. BizMessenger events arrive in onNotify, skin changes
 * are followed between onResume and onDestroyView, and video playback is released on pause and
 * stopped when the page becomes invisible.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.ad.model.AdCallbackWrapper;
import cn.brivovia.gamemanager.ad.model.AdModel;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.index.adapter.IndexPanelAdapter;
import cn.brivovia.gamemanager.home.index.model.IndexVideoScrollHelper;
import cn.brivovia.gamemanager.home.index.model.RecycleStatusManager;
import cn.brivovia.gamemanager.home.index.model.VideoScrollListener;
import cn.brivovia.gamemanager.home.index.model.pojo.PanelPageLoader;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelTab;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManger;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.IndexFloatingShowBoardView;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.startup.init.steps.HomeDataInitTask;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.maso.concurrent.ConcurrentRequestHelper;
import cn.brivovia.library.notify.FloatInnerNotifyView;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.skin.listener.PageSkinListener;
import cn.brivovia.library.skin.manager.SkinManager;
import cn.brivovia.library.skin.resource.SkinResources;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.pagemonitor.PageTracker;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageLoadScrollListener;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.TimeUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.search.SearchSuggestionFragment;
import cn.brivovia.videoplayer.VideoPlayerManager;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.norrirel.adapter.RecyclerAdapter;

import in.srain.cube.views.ptr.MaterialHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elritia.wk.R;

public class HomeIndexFragment extends BrivoviaBizFragment implements HomeLayout.AdWordListener, PageSkinListener {

    MainToolBar toolBar;
    CommonRecyclerView recyclerView;
    LoadMoreView loadMoreView;
    PtrFrameLayout refreshLayout;

    /**
     * PanelPageLoader is built on this adapter's dataList, so page loads and adapter updates act
     * on one shared list.
     */
    RecyclerAdapter<AbsPanelData> adapter;

    /**
     * Set from elapsedRealtime when the views are first built, so it keeps counting through deep
     * sleep and ignores wall-clock changes; resetStartTime sets it back to 0.
     */
    long startTime;

    IndexFloatingShowBoardView floatingAdView;
    FloatInnerNotifyView uninstallNoticeView;
    /**
     * Read once from the inflated layout params of the floating ad view and later handed to
     * FloatingAdShower.
     */
    int floatingAdBottomMargin;
    IndexFloatingShowBoardView.FloatingAdShower floatingAdShower;
    PanelPageLoader panelDataManager;
    /**
     * onViewCreated treats an empty panelList as nothing loaded yet and starts the first load.
     */
    private List<AbsPanelData> panelList = new ArrayList<>();
    boolean pendingRefresh = false;
    AdModel adModel = new AdModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the views, listeners and message
        // registrations below are set up only on the first call; later calls reuse the existing
        // tree.
        if (rootView == null) {
            // 画面统计：首页数据的开始
            PageTracker.getInstance().onPageStart("pf_sy");
            rootView = inflater.inflate(R.layout.index_scroll_view_recycle, container, false);

            toolBar = (MainToolBar) findRootViewById(R.id.header_bar);
            toolBar.setStateA1("sy_all");
            toolBar.setStateMsgA1("sy");
            toolBar.setActionListener(new ToolBarListener(this));
            toolBar.getBtnDownloadMananger().setVisibility(View.VISIBLE);

            recyclerView = (CommonRecyclerView) findRootViewById(R.id.main_recycle_view);

            floatingAdView = (IndexFloatingShowBoardView) findRootViewById(R.id.index_floatting_ad);
            uninstallNoticeView = (FloatInnerNotifyView) findRootViewById(R.id.float_uninstall_notice);

            FrameLayout.LayoutParams adLayoutParams = (FrameLayout.LayoutParams) floatingAdView.getLayoutParams();
            floatingAdBottomMargin = adLayoutParams.bottomMargin;

            recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext()));

            adapter = new RecyclerAdapter<>(getContext(), panelList, new IndexPanelAdapter());
            panelDataManager = new PanelPageLoader(adapter.dataList);
            // Stable ids keep item views matched to their data across changes; with the item
            // animator removed below, updates are applied without change animations.
            adapter.setHasStableIds(true);
            ((IndexPanelAdapter) adapter.holderFactory).headerView = toolBar.getBtnDownloadMananger();

            recyclerView.setItemAnimator(null);

            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new ImageLoadScrollListener(ImageLoaderManager.getInstance(), true, true));
            recyclerView.addOnScrollListener(new FloatBoardScrollListener(this));
            // the shared video scroll listener is created once and reused
            IndexVideoScrollHelper videoScrollHelper = IndexVideoScrollHelper.INSTANCE;
            if (videoScrollHelper.scrollListener == null) {
                videoScrollHelper.scrollListener = new VideoScrollListener(videoScrollHelper);
            }
            recyclerView.addOnScrollListener(videoScrollHelper.scrollListener);

            stateView = (NGStateView) findRootViewById(R.id.special_container);
            stateView.setOnErrorToRetryClickListener(new RetryClickListener(this));

            refreshLayout = (PtrFrameLayout) findRootViewById(R.id.prtframelayout);
            // Pinned content keeps the list in place while the pull header moves.
            refreshLayout.setPinContent(true);
            refreshLayout.setPtrHandler(new RefreshHandler(this));

            // The header starts with one colour here; loadPanelData switches it to another each
            // time a load starts.
            View po = refreshLayout.getHeaderView();
            if (po instanceof MaterialHeader) {
                ((MaterialHeader) po).setColorSchemeColors(new int[]{0xFF333333});
            }

            // All three footer states get the same padding: 12dp on top and 25dp at the bottom,
            // converted to pixels for this screen.
            loadMoreView = LoadMoreView.createWithNoMore(adapter, new LoadMoreListener(this));
            int load_more_padding_vertical = DisplayUtil.dipToPx(getContext(), 12.0f);
            int load_more_padding_bottom = DisplayUtil.dipToPx(getContext(), 25.0f);
            loadMoreView.loadingView.setPadding(0, load_more_padding_vertical, 0, load_more_padding_bottom);
            loadMoreView.errorView.setPadding(0, load_more_padding_vertical, 0, load_more_padding_bottom);
            loadMoreView.noMoreView.setPadding(0, load_more_padding_vertical, 0, load_more_padding_bottom);

            // These registrations happen once with the root view; onNotify handles the
            // double-click, download-manager and account-change messages.
            GenericFramework.getInstance().getBizMessenger().registerListener("toolbar_get_gauss_bg", this);
            GenericFramework.getInstance().getBizMessenger().registerListener("home_bottom_tab_double_click", this);
            GenericFramework.getInstance().getBizMessenger().registerListener("enter_download_manager_page", this);
            GenericFramework.getInstance().getBizMessenger().registerListener("base_biz_account_status_change", this);

            startTime = SystemClock.elapsedRealtime();
            StatTracker.getInstance().track("pg_sy_imm", null, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onResume, so skin callbacks stop once the view is gone.
        SkinManager.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        sendMessage("slide_view_start", null);
        // A status of 1 triggers one reload with paid data; setting it to -1 first stops later
        // starts from repeating it.
        boolean isRecycleStatusRefresh = RecycleStatusManager.getInstance().status == 1;
        if (isRecycleStatusRefresh) {
            RecycleStatusManager.getInstance().status = -1;
            loadPanelData(true);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        sendMessage("slide_view_stop", null);
        super.onStop();
        PageTracker.getInstance().onDataPause("pf_sy");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only an empty panelList triggers the first load, so a view recreated while data is
        // present does not fetch again.
        if (panelList.size() == 0) {
            // The payment flag is read, cleared, then passed as needPaiedData, so only the first
            // load after it was set asks for paid data.
            boolean paymentOccurs = AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_payment_occurs", false);
            if (paymentOccurs) {
                AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_payment_occurs", false);
            }
            stateView.setState(NGStateView.ViewState.LOADING);
            loadPanelData(paymentOccurs);
        }

    }

    /**
     * Requests page 1; HomeIndexPagingCallback receives this fragment, the uptime at request start
     * and the paid-data flag, and handles the result.
     */
    void loadPanelData(boolean needPaiedData) {
        long t = SystemClock.uptimeMillis();
        panelDataManager.loadPage(1, needPaiedData, new HomeIndexPagingCallback(this, t, needPaiedData));
        View po = refreshLayout.getHeaderView();
        if (po instanceof MaterialHeader) {
            ((MaterialHeader) po).setColorSchemeColors(new int[]{0xFFF67B29});
        }
    }

    @Override
    public void onResume() {
        SkinManager.getInstance().register(this);

        // A non-empty keyword list puts one random entry in the search box and logs its ad
        // exposure; for example, with 5 entries nextInt gives 0 to 4, kept in the shared static
        // HomeLayout.randomKeywordIndex. A null list asks HomeDataInitTask to fetch combined data
        // instead; an empty list does neither.
        Bundle resultData = GenericFramework.getInstance().getBizMessenger().requestBundle("search_get_recommend_keyword");
        ArrayList<RecommendKeywordInfo> list = resultData.getParcelableArrayList("search_recommend_keyword");
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                HomeLayout.randomKeywordIndex = new Random().nextInt(size);
                RecommendKeywordInfo item = list.get(HomeLayout.randomKeywordIndex);
                toolBar.setSearchText(item.adWord);
                StatHelper.sendWithAds(null, "ad_show", "ss_mrgjc", item.adWord, "", String.valueOf(item.admId), String.valueOf(item.adpId));
            }
        } else {
            HomeDataInitTask.getInstance().requestCombineData();
        }

        super.onResume();
    }

    @Override
    public final void refresh4() {
        super.refresh4();
    }

    @Override
    public final void onAdWordChanged(CharSequence string) {
        if (toolBar != null) {
            toolBar.setSearchText(string);
        }
    }

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Only a double click on tab 0 scrolls back to the top; a missing index reads as -1 and is
        // ignored.
        if (msg.name.equals("home_bottom_tab_double_click")) {
            int tabIndex = msg.data.getInt("double_click_tab_index", -1);
            if (tabIndex == 0) {
                recyclerView.scrollToPosition(0);
            }
        } else if (msg.name.equals("enter_download_manager_page")) {
            if (uninstallNoticeView != null) {
                uninstallNoticeView.setVisibility(View.GONE);
            }
        } else if (msg.name.equals("base_biz_account_status_change")) {
            // Any account status change reloads page 1 with paid data requested.
            loadPanelData(true);
        }
    }

    @Override
    public final void onPageHidden() {
        if (toolBar != null) {
            MainToolBar bar = toolBar;
            // The toolbar background comes from the skin drawable when the skin has one, otherwise
            // from the skin's toolbar colour.
            Drawable drawable = SkinResources.getDrawable("@drawable/ng_skin_toolbar_bg");
            if (drawable != null) {
                UiUtils.setBackground(bar.getBackgroundLayerView(), UiUtils.adaptDrawable(drawable, bar.getContext()));
            } else {
                bar.getBackgroundLayerView().setBackgroundColor(SkinResources.getColor("@color/ng_skin_toolbar_bg_color"));
            }
            int iconColor = SkinResources.getColor("@color/ng_skin_toolbar_icon_color");
            // An icon colour of 0 is treated as unset and leaves both buttons as they are; any
            // other value is set as both colour and end colour on the message and download
            // buttons.
            if (iconColor != 0) {
                NGMessageBoxButton messageButton = (NGMessageBoxButton) bar.findViewById(R.id.btn_message_box);
                messageButton.setEndColor(iconColor);
                bar.getBtnDownloadMananger().setEndColor(iconColor);
                messageButton.setColor(iconColor);
                bar.getBtnDownloadMananger().setColor(iconColor);
            }
        }
    }

    @Override
    public void onPause() {
        // peekInstance returns a player only if one already exists, so a null result means there
        // is no session to release.
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.releaseSession();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible stops any playing video; becoming visible starts nothing.
        if (!isVisibleToUser) {
            VideoPlayerManager player = VideoPlayerManager.peekInstance();
            if (player != null) {
                player.stopPlay("normal");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageTracker.getInstance().clearPage("pf_sy");
    }

    /**
     * Sets the fragment's startTime to 0 and returns that 0.
     */
    static long resetStartTime(HomeIndexFragment fragment, long time) {
        fragment.startTime = 0L;
        return 0L;
    }

    /**
     * Only the first PanelTab in the list is sent; for a list of banner, tab A, tab B the bundle
     * holds tab A, and with no PanelTab the message goes out with an empty bundle.
     */
    static void notifyTabChange(HomeIndexFragment fragment, List<AbsPanelData> list) {
        Bundle bundle = new Bundle();
        for (AbsPanelData data : list) {
            if (data instanceof PanelTab) {
                bundle.putParcelable("bundle_tab_change_data", data);
                break;
            }
        }
        fragment.sendMessage("home_tab_change", bundle);
    }

    static void reloadPanelData(HomeIndexFragment fragment, boolean needPaiedData) {
        fragment.loadPanelData(true);
    }

    /**
     * The AdCallbackWrapper ties the request to this fragment's AdModel and passes the result on
     * to FloatingAdCallback, which fills floatingAdView.
     */
    static void loadFloatingAd(HomeIndexFragment fragment) {
        AdModel model = fragment.adModel;
        FloatingAdCallback adCallback = new FloatingAdCallback(fragment);
        AdCallbackWrapper callback = new AdCallbackWrapper(model, adCallback);
        // request a single ad of type 1144 without looping
        // Asks for only one ad of type 1144, page 1, no loop.
        model.fetchTextPicListWithLoop(1144, 1, 1, false, callback);
    }

    static boolean showVoucherDialogIfNeeded(HomeIndexFragment fragment) {
        // A stored non-zero ucid opens VoucherDialogFragment with that ucid; the key stays set
        // until the dialog's request clears it, so each call made before then opens the dialog
        // again.
        long ucid = AppVersionStep.getInstance().getStorage().getLong("prefs_key_fetch_voucher_ucid", 0L);
        boolean shown;
        if (ucid != 0L) {
            Bundle args = new BundleBuilder().putLong("ucid", ucid).bundle;
            GenericFramework.getInstance().getBizMessenger().showDialogFragment(VoucherDialogFragment.class.getName(), args);
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    static void runBackgroundTask(HomeIndexFragment fragment) {
        TaskExecutor.getInstance().execute(new HomeIndexBackgroundTask(fragment));
    }

    /**
     * HomeIndexNextPageCallback receives the next page; ListUpdateRunnable, which is given that
     * callback, appends the items and sets the footer.
     */
    static void loadNextPage(HomeIndexFragment fragment) {
        long t = SystemClock.uptimeMillis();
        fragment.panelDataManager.refreshData(new HomeIndexNextPageCallback(fragment, t));
    }

    static void openSearch(HomeIndexFragment fragment) {
        // The toolbar's current text is looked up as a RecommendKeywordInfo by the search module
        // and passed to the search page, which opens on the game tab.
        String keyword = fragment.toolBar.getSearchText();
        Bundle request = new Bundle();
        request.putString("search_recommend_keyword_obj_text", keyword);
        RecommendKeywordInfo keywordInfo = (RecommendKeywordInfo) GenericFramework.getInstance().getBizMessenger()
                .requestBundleWithArgs("search_get_recommend_obj_by_keyword", request).getParcelable("search_recommend_keyword_obj");
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", keywordInfo);
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        fragment.startFragment(SearchSuggestionFragment.class, args);
        StatManager.getInstance().recordArgs("btn_newsearch", "sy");
    }

    static boolean isRefreshExpired(HomeIndexFragment fragment) {
        // The first check stores the current time and reports not expired; later checks compare
        // against that stored time with TimeUtil.isExpired and argument 2, and this method writes
        // the time only when none is stored.
        long lastRefreshTime = AppVersionStep.getInstance().getStorage().getLong("prefs_key_home_last_refresh_time", 0L);
        boolean expired;
        if (lastRefreshTime == 0L) {
            AppVersionStep.getInstance().getStorage()
                    .putLong("prefs_key_home_last_refresh_time", System.currentTimeMillis());
            expired = false;
        } else {
            expired = TimeUtil.isExpired(lastRefreshTime, 2);
        }
        return expired;
    }

}
