/*
 * Shows a ranked game list filtered by a category tag, a rank tag and a game type, with two
 * drop-down panels and two checkboxes above the list for changing them. On start-up the fragment
 * reads the filter from its arguments, requests the category and rank lists, and loads page 1. The
 * footer asks for later pages through onLoadMore; appendPage adds a loaded page, and onLoadFailed
 * handles a failed one. Every filter change goes through reloadData, which clears the rows and
 * pageInfo, relabels the bar through applyFilter and requests page 1 again. Framework download,
 * package and follow notifications update rows already on screen.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.category.CategorySelectListener;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.category.model.CategoryInfo;
import cn.brivovia.gamemanager.home.index.adapter.GameListAdapter;
import cn.brivovia.gamemanager.home.index.adapter.RankTagAdapter;
import cn.brivovia.gamemanager.home.index.model.request.CategoryRankGameListRequest;
import cn.brivovia.gamemanager.home.index.model.request.CategoryRankListRequest;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.library.dynamicconfig.DynamicConfigManager;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.categoryrank.CategoryRankAdapter;
import cn.brivovia.library.uilib.adapter.categoryrank.CategoryRankGroupView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageLoadScrollListener;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NetWorkStatUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.search.SearchSuggestionFragment;
import cn.elravo.svg.SvgDrawables;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类榜单页面
 */
@StatPage(name = "主导航-分类榜单")
public class CategoryRankFragment extends BrivoviaBizFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RequestManager.b, OnRetryListener, HomeLayout.AdWordListener {
    /**
     * Static, so every instance shares it; onCreateView overwrites it from the dynamic config key
     * rank_recommend each time it runs.
     */
    public static boolean rankRecommendEnabled = false;

    TextView categoryText;
    private TextView rankText;
    FlyAnimationRelativeLayout categoryContainer;
    private TextView gameTypeText;
    MainToolBar mainToolBar;
    SubToolBar subToolBar;
    PageInfo pageInfo;
    ArrayList<RankTagData> rankList;
    /**
     * Category groups, one per key. populateCategoryList builds one group view for each key whose
     * list is not empty, and applyFilter searches every group for the name that matches cateTag.
     */
    HashMap<String, List<CategoryInfo>> categoryMap;
    protected PtrFrameLayout ptrFrameLayout;
    View actionBar;
    NGStateRecyclerView recyclerView;
    GameListAdapter gameAdapter;
    LoadMoreView loadMoreView;
    /**
     * Matches what updateAdapterKey builds from the default tags: "flbd_" + "qb" + "_" + "yb".
     */
    String statFrom = "flbd_qb_yb";
    int headerHeight;
    String rankTag = "yb";
    String cateTag = "qb";
    /**
     * 0 means no type filter, 1 is the single-game checkbox and 2 the net-game checkbox, as
     * onCheckedChanged and applyFilter map them.
     */
    int gameType = 0;
    private RankTagAdapter rankAdapter;
    private RelativeLayout categoryMask = null;
    private RelativeLayout rankMask = null;
    private RelativeLayout categoryButton = null;
    private RelativeLayout rankButton = null;
    LinearLayout categoryListLayout = null;
    LinearLayout rankListLayout = null;
    List<CategoryRankAdapter> categoryAdapters = new LinkedList<>();
    CheckBox singleGameCheckBox = null;
    CheckBox netGameCheckBox = null;
    /**
     * resetPending and checkedGameType let onCheckedChanged tell a user unchecking a box apart
     * from the uncheck that checking the other box triggers.
     */
    private boolean resetPending = true;
    private int checkedGameType = 0;
    private RequestManager.b requestListener;
    /**
     * Each page request that loadPage sends is appended to a list here, keyed by cateTag + rankTag
     * + gameType.
     */
    HashMap<String, ArrayList<CategoryRankGameListRequest>> requestsByKey = new HashMap<>();
    /**
     * Both selection handlers hold this fragment. The category one goes to every
     * CategoryRankAdapter built in populateCategoryList, and the rank one to the RankTagAdapter.
     */
    CategorySelectListener categoryListener = new CategoryClickHandler(this);
    private CategorySelectListener rankListener = new RankClickHandler(this);

    /**
     * An empty list is not appended here. The footer tells whether more pages follow.
     */
    void appendPage(ArrayList list) {
        if (list.size() > 0) {
            this.gameAdapter.addAllData(list);
        }
        // A null pageInfo fails the check below, so the footer then shows that more pages follow.
        PageInfo info = this.pageInfo;
        // the footer shows the end once the last page is reached
        if (info != null && info.currPage >= info.totalPage) {
            this.loadMoreView.showNoMore();
        } else {
            this.loadMoreView.showHasMore();
        }
    }

    /**
     * Resolves the toolbar's current search text (the ad word set by onAdWordChanged) to a
     * RecommendKeywordInfo through a framework message that returns its result directly. It then
     * opens SearchSuggestionFragment with tab alias "game" and source "flbd".
     */
    void openSearch() {
        String keyword = this.mainToolBar.getSearchText();
        Bundle bundle = new Bundle();
        bundle.putString("search_recommend_keyword_obj_text", keyword);
        RecommendKeywordInfo keywordInfo = (RecommendKeywordInfo) FrameworkRuntime.getInstance().getEnvironment()
                .sendMessageForResult("search_get_recommend_obj_by_keyword", bundle).getParcelable("search_recommend_keyword_obj");
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", keywordInfo);
        args.putString("init_tab_alias", "game");
        args.putString("from", "flbd");
        startFragment(SearchSuggestionFragment.class, args);
        StatManager.getInstance().record("btn_search", "flbd");
        // The lookup may return no keyword object, so the second stat, which carries its ad word,
        // is recorded only when one came back.
        if (keywordInfo != null) {
            StatManager.getInstance().record("btn_newsearch", "flbd", keywordInfo.adWord, "");
        }
    }

    /**
     * isPageEmpty is true after reloadData (pageInfo null) or when currPage is 0. A failing first
     * page therefore replaces the whole list with the error state, while a failing later page
     * keeps the rows and only flags the footer, whose retry reaches onRetry.
     */
    void onLoadFailed() {
        if (isPageEmpty(this.pageInfo)) {
            setViewState(NGStateView.ViewState.ERROR, null);
            // For example, cateTag "qb" and rankTag "yb" give "flbd_qb_yb", which is logged with
            // the current network type name.
            String key = "flbd_" + this.cateTag + "_" + this.rankTag;
            String netType = NetWorkStatUtil.getNetworkStateName(BrivoViaClientApplication.getInstance());
            StatManager.getInstance().record("categorylistnotfound", key, netType);
        } else {
            ToastUtil.showToast(R.string.category_load_data_fail);
            this.loadMoreView.showLoadMoreError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView survives view re-creation, so the lookups and listener wiring in this block run
        // once; the argument reading, requests and registrations after it run on every call.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.index_category_rank_page, viewGroup, false);
            // Inside HomeActivity the page uses the main toolbar, with search text and a download
            // entry but no back button. In any other host it uses the sub toolbar with a title,
            // back and search buttons, and removes the root padding.
            if (getActivity() instanceof HomeActivity) {
                ((ViewStub) findViewById(R.id.main_toolbar_viewstub)).inflate();
                this.mainToolBar = (MainToolBar) findViewById(R.id.header_bar);
                this.mainToolBar.setStateA1("flbd");
                this.mainToolBar.setActionListener(new MainToolBarListener(this));
                MainToolBar bar = this.mainToolBar;
                bar.getBtnBack().setVisibility(View.GONE);
                bar.setDownloadVisible(true);
            } else {
                ((ViewStub) findViewById(R.id.sub_toolbar_viewstub)).inflate();
                SubToolBar subToolBar = (SubToolBar) findViewById(R.id.header_bar);
                this.subToolBar = subToolBar;
                rootView.setPadding(0, 0, 0, 0);
                this.subToolBar.setVisibility(View.VISIBLE);
                this.subToolBar.setTitle(getContext().getResources().getString(R.string.index_category));
                this.subToolBar.setActionListener(new SubToolBarListener(this));
                this.subToolBar.setBackVisible(true).showSearchButton(true).showMoreButton(false);
            }
            this.ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
            this.actionBar = findViewById(R.id.category_rank_linear_actionbar);
            this.recyclerView = (NGStateRecyclerView) findViewById(R.id.special_container);
            // 1 is LinearLayoutManager.VERTICAL, with items not reversed.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            setStateView(this.recyclerView);
            // Height of the spacer header: the layout_size_88 dimension in pixels plus 10 dp
            // converted by ToastUtil.dpToPx.
            this.headerHeight = getResources().getDimensionPixelSize(R.dimen.layout_size_88) + ToastUtil.dpToPx(context, 10.0f);
            this.categoryMask = (RelativeLayout) findViewById(R.id.category_rank_relative_black_category);
            this.rankMask = (RelativeLayout) findViewById(R.id.category_rank_relative_black_rank);
            this.categoryButton = (RelativeLayout) findViewById(R.id.category_rank_relative_button_category);
            this.rankButton = (RelativeLayout) findViewById(R.id.category_rank_relative_button_rank);
            this.categoryListLayout = (LinearLayout) findViewById(R.id.category_rank_linear_scroll_category);
            this.rankListLayout = (LinearLayout) findViewById(R.id.category_rank_linear_scroll_rank);
            this.categoryText = (TextView) findViewById(R.id.category_rank_text_category);
            this.rankText = (TextView) findViewById(R.id.category_rank_text_rank);
            this.gameTypeText = (TextView) findViewById(R.id.category_rank_text_property);
            this.singleGameCheckBox = (CheckBox) findViewById(R.id.category_rank_cb_single_game);
            this.netGameCheckBox = (CheckBox) findViewById(R.id.category_rank_cb_net_game);
            // The adapter starts on rank tag "yb", the same default as rankTag; applyFilter later
            // passes it the normalized current tag.
            this.gameAdapter = new GameListAdapter(getContext(), "yb", new AdapterItemListener(this));
            // The spacer is header 0, which is why row updates in onNotify add getHeaderCount to a
            // data index.
            this.gameAdapter.addHeader(createSpacerView());
            this.recyclerView.setAdapter(this.gameAdapter);
            // The footer asks for the next page, and its retry repeats a failed one.
            this.loadMoreView = LoadMoreView.create(this.gameAdapter, this);
            this.recyclerView.addOnScrollListener(new ImageLoadScrollListener(ImageLoaderManager.getInstance(), true, true));
            this.categoryContainer = (FlyAnimationRelativeLayout) findViewById(R.id.category_container);
            // The masks and the buttons share onClick: a button toggles its panel and a tap on a
            // mask closes it.
            this.categoryMask.setOnClickListener(this);
            this.rankMask.setOnClickListener(this);
            this.categoryButton.setOnClickListener(this);
            this.rankButton.setOnClickListener(this);
            this.recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
            this.singleGameCheckBox.setOnCheckedChangeListener(this);
            this.netGameCheckBox.setOnCheckedChangeListener(this);
            this.ptrFrameLayout.setPtrHandler(new PullRefreshHandler(this));
        }
        // The filter is read again only while the list is empty, so returning to a page that has
        // rows keeps the user's current choice.
        if (this.gameAdapter.dataList.size() == 0) {
            Bundle arguments = getBundleArguments();
            JSONObject h5Params = DensityUtil.parseJsonObject(arguments.getString("h5Params"));
            String string;
            String string2;
            int optInt;
            // Values inside the h5Params JSON win, but only when it carries a rankTag key;
            // otherwise the plain bundle keys are used.
            if (h5Params != null && h5Params.has("rankTag")) {
                string = h5Params.optString("rankTag");
                string2 = h5Params.optString("cateTag");
                optInt = h5Params.optInt("gameType");
            } else {
                string = arguments.getString("rankTag");
                string2 = arguments.getString("cateTag");
                optInt = arguments.getInt("gameType");
            }
            // Empty or missing tags keep the current values (defaults "yb" and "qb"). gameType is
            // overwritten every time, so a missing key yields 0 from getInt or optInt.
            if (!TextUtils.isEmpty(string)) {
                this.rankTag = string;
            }
            if (!TextUtils.isEmpty(string2)) {
                this.cateTag = string2;
            }
            this.gameType = optInt;
            // Both boxes are cleared first. Checking one then fires onCheckedChanged, which sets
            // gameType and calls reloadData itself, so the explicit reload below is needed only
            // for type 0.
            this.singleGameCheckBox.setChecked(false);
            this.netGameCheckBox.setChecked(false);
            if (this.gameType == 1) {
                this.singleGameCheckBox.setChecked(true);
            }
            if (this.gameType == 2) {
                this.netGameCheckBox.setChecked(true);
            }
            updateAdapterKey();
            if (this.gameType == 0) {
                reloadData();
            }
        }
        rankRecommendEnabled = DynamicConfigManager.getInstance().getBoolean("rank_recommend");
        // Listener for every category and rank list request, whether sent here, from onClick, from
        // the populate methods or on a network change.
        this.requestListener = new CategoryRankListListener(this);
        // The search keyword request (type 2102) goes through the combined API, as at start-up.
        Request keywordRequest = new Request(2102);
        keywordRequest.setRequestPath("/combine");
        NetworkRequestManager.getInstance().execute(keywordRequest, this);
        // The category and rank lists are requested here only while rankList is missing or empty.
        if (this.rankList == null || this.rankList.size() == 0) {
            new CategoryRankListRequest().execute(this.requestListener);
        }
        // These registrations run on every onCreateView call, and every message they cover arrives
        // at onNotify.
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_prepare", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_receive_file_length", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_pause", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_resume", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_cancel", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_complete", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_error", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_progress_update", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_pending", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_delete_download_record_complete", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_package_installed", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_package_uninstalled", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_package_start_silent_install", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_package_start_extracting_data_package", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_package_extracting_data_package", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_package_clear_installing_or_extracting_state", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_retry", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_queue", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_stop", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_follow_state_change", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_has_upgrade_app_list", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_network_state_changed", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_follow_state_change", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("subscribe_action_fail", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_category_page_download_recommend", this);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Clears any vertical offset left on the filter bar, so a new view starts with the bar at
        // its layout position.
        this.actionBar.setTranslationY(0.0f);
    }

    /**
     * Does nothing until gameAdapter exists. With cateTag "qb" and rankTag "zxb", statFrom becomes
     * "flbd_qb_zxb"; a null tag is concatenated as the text "null".
     */
    final void updateAdapterKey() {
        if (this.gameAdapter != null) {
            this.statFrom = "flbd_" + this.cateTag + "_" + this.rankTag;
            if (TextUtils.isEmpty(this.statFrom)) {
                this.statFrom = "";
            }
        }
    }

    /**
     * The new ad word reaches only the main toolbar; when the sub toolbar is in use, it is
     * dropped.
     */
    @Override
    public final void onAdWordChanged(CharSequence charSequence) {
        if (this.mainToolBar != null) {
            this.mainToolBar.setSearchText(charSequence);
        }
    }

    @Override
    public final Class getHostActivity() {
        return BrivoviaBizActivity.class;
    }

    /**
     * Both panels are closed before the view goes away; each hide call sets both masks to gone.
     */
    @Override
    public void onDestroyView() {
        StatLogger.log("CategoryRankPage#CategoryRankPage onDestroy");
        hideCategoryPanel();
        hideRankPanel();
        super.onDestroyView();
    }

    /**
     * 0 is View.VISIBLE. Each open panel is closed, and the result is true when at least one was
     * open.
     */
    @Override
    public final boolean goBack() {
        boolean z;
        if (this.categoryMask.getVisibility() == 0) {
            this.categoryMask.setVisibility(View.GONE);
            this.categoryButton.setSelected(false);
            z = true;
        } else {
            z = false;
        }
        if (this.rankMask.getVisibility() == 0) {
            this.rankMask.setVisibility(View.GONE);
            this.rankButton.setSelected(false);
            z = true;
        }
        return z;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE. Tapping a button whose panel is shown closes it. When the panel is
        // hidden, the tap records the stat, closes the other panel and shows this one.
        switch (view.getId()) {
            default:
                return;
            case R.id.category_rank_relative_button_category:
                if (8 != this.categoryMask.getVisibility()) {
                    hideCategoryPanel();
                    return;
                }
                StatManager.getInstance().record("tab_categorylist", "fl", "", "");
                this.rankMask.setVisibility(View.GONE);
                this.rankButton.setSelected(false);
                if (8 == this.categoryMask.getVisibility()) {
                    this.categoryMask.setVisibility(View.VISIBLE);
                    this.categoryButton.setSelected(true);
                    // The panel content is built from categoryMap only when the map has arrived
                    // and the layout has no children yet; in every other case a new list request
                    // is sent.
                    if (this.categoryMap == null || this.categoryListLayout.getChildCount() > 0) {
                        new CategoryRankListRequest().execute(this.requestListener);
                        return;
                    } else {
                        populateCategoryList();
                        return;
                    }
                }
                return;
            case R.id.category_rank_relative_black_category:
                hideCategoryPanel();
                return;
            case R.id.category_rank_relative_button_rank:
                if (8 != this.rankMask.getVisibility()) {
                    hideRankPanel();
                    return;
                }
                StatManager.getInstance().record("tab_categorylist", "bd", "", "");
                this.categoryMask.setVisibility(View.GONE);
                this.categoryButton.setSelected(false);
                if (8 == this.rankMask.getVisibility()) {
                    this.rankMask.setVisibility(View.VISIBLE);
                    this.rankButton.setSelected(true);
                    // Same rule as the category panel: the panel is built from rankList only when
                    // it exists and the layout is empty, and otherwise the lists are requested
                    // again.
                    if (this.rankList == null || this.rankListLayout.getChildCount() > 0) {
                        new CategoryRankListRequest().execute(this.requestListener);
                        return;
                    } else {
                        populateRankList();
                        return;
                    }
                }
                return;
            case R.id.category_rank_relative_black_rank:
                hideRankPanel();
                return;
        }
    }

    @Override
    public void onNotify(BizMessage frameworkMessage) {
        // A network change requests the category and rank lists again.
        if (frameworkMessage.id.equals("base_biz_network_state_changed")) {
            new CategoryRankListRequest().execute(this.requestListener);
            return;
        }
        // Follow changes arrive as a JSON array of games. Each row with a matching game id gets
        // the new follow flag and is redrawn; a null or empty array is ignored.
        if (frameworkMessage.id.equals("base_biz_follow_state_change")) {
            Bundle bundle = frameworkMessage.params;
            JSONArray followArray = DensityUtil.parseJsonArray(bundle.getString("follow_game_array"));
            if (followArray == null || followArray.length() <= 0) {
                return;
            }
            ArrayList<InterestedGame> games = new ArrayList<>();
            for (int i = 0; i < followArray.length(); i++) {
                games.add(InterestedGame.parse(followArray.optJSONObject(i)));
            }
            List<DownLoadItemDataWrapper> items = this.gameAdapter.dataList;
            ArrayList<Integer> positions = new ArrayList<>();
            for (DownLoadItemDataWrapper downLoadItemDataWrapper : items) {
                for (InterestedGame game : games) {
                    // A row that matches several entries is updated once per entry, and its
                    // position is added each time.
                    if (downLoadItemDataWrapper.getGameId() == game.gameId) {
                        downLoadItemDataWrapper.setFollow(game.isFollow);
                        positions.add(Integer.valueOf(items.indexOf(downLoadItemDataWrapper)));
                    }
                }
            }
            for (Integer position : positions) {
                // Data index 3 maps to adapter position 4, given the one spacer header added in
                // onCreateView.
                this.gameAdapter.notifyItemChanged(position.intValue() + this.gameAdapter.getHeaderCount());
            }
            return;
        }
        // Every message other than the recommend-expand one is treated as a download or package
        // event and dispatched to the page's game items. The rows here show no download
        // recommendations, so the recommend-expand message changes nothing.
        if (!frameworkMessage.id.equals("base_biz_category_page_download_recommend")) {
            List<DownLoadItemDataWrapper> items = this.gameAdapter.dataList;
            // The dispatcher checks the event against the current rows, and the callback is built
            // with that same list.
            GameItemStateDispatcher.getInstance().dispatchEvent(frameworkMessage, items, new DownloadEventCallback(this, items));
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Results that arrive after the view, the activity or the attachment is gone are dropped.
        if (this.rootView == null || getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        switch (request.getRequestType()) {
            // Type 2102 is the keyword request from onCreateView; its result bundle is passed to
            // the search module to cache.
            case 2102:
                FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("search_cache_recommend_keyword", bundle);
                return;
            default:
                return;
        }
    }

    /**
     * Failures of the keyword request leave the page unchanged.
     */
    @Override
    public void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
    }

    /**
     * Stores the tags, finds their display names, and syncs the adapters and the bar labels. It
     * loads no data; reloadData and populateCategoryList call it. A null rank falls back to the
     * first entry of rankList, and a null category to "qb".
     */
    void applyFilter(String cate, String rank, int type) {
        String categoryName = null;
        this.rankTag = rank;
        if (this.rankTag == null && this.rankList != null && this.rankList.size() > 0) {
            this.rankTag = this.rankList.get(0).tag;
        }
        String rankName = null;
        if (this.rankList != null && !TextUtils.isEmpty(this.rankTag)) {
            // Scans the whole list without stopping, so if several entries share the tag, the last
            // one's name wins; no match leaves rankName null.
            for (int i = 0; i < this.rankList.size(); i++) {
                rankName = this.rankList.get(i).tag.equals(this.rankTag) ? this.rankList.get(i).name : rankName;
            }
        }
        this.cateTag = cate == null ? "qb" : cate;
        if (this.categoryMap != null) {
            // The last-match rule applies across every group too. categoryMap is null until it is
            // filled, which leaves categoryName null.
            for (String key : this.categoryMap.keySet()) {
                List<CategoryInfo> list = this.categoryMap.get(key);
                for (int i = 0; i < list.size(); i++) {
                    categoryName = list.get(i).mark.equals(this.cateTag) ? list.get(i).name : categoryName;
                }
            }
        }
        // An unknown or null tag reaches the game adapter as "yb" through normalizeRankTag.
        this.gameAdapter.setRankTag(normalizeRankTag(this.rankTag));
        updateAdapterKey();
        highlightRankTag(this.rankTag);
        String selectedTag = this.cateTag;
        if (this.categoryAdapters != null) {
            // Every group adapter is deselected first. Then each adapter holding an entry whose
            // mark equals cateTag selects it, so only the current category stays highlighted.
            for (int i = 0; i < this.categoryAdapters.size(); i++) {
                this.categoryAdapters.get(i).setSelectedPosition(-1);
            }
            for (int i = 0; i < this.categoryAdapters.size(); i++) {
                CategoryRankAdapter tagAdapter = this.categoryAdapters.get(i);
                List<CategoryInfo> categories = tagAdapter.categories;
                for (int position = 0; position < categories.size(); position++) {
                    if (categories.get(position).mark.equals(selectedTag)) {
                        tagAdapter.setSelectedPosition(position);
                    }
                }
            }
        }
        // A missing name, or the name 全部, shows the all-categories label; a missing rank name
        // falls back to the default rank label.
        if (TextUtils.isEmpty(categoryName)) {
            this.categoryText.setText("全部分类");
        } else {
            this.categoryText.setText(categoryName.equals("全部") ? "全部分类" : categoryName);
        }
        if (!TextUtils.isEmpty(rankName)) {
            this.rankText.setText(rankName);
        } else {
            this.rankText.setText("月榜");
        }
        // Any type other than 1 or 2, including 0, shows the all-games label.
        String string = getResources().getString(R.string.index_category_gametype_all_game);
        if (1 == type) {
            string = getResources().getString(R.string.index_category_gametype_single_game);
        } else if (2 == type) {
            string = getResources().getString(R.string.index_category_gametype_net_game);
        }
        this.gameTypeText.setText(string);
    }

    /**
     * Needs both rankList and rankAdapter, and selects the last matching index. populateRankList
     * calls it again after building the adapter, because a tag set before then has no adapter to
     * update.
     */
    private void highlightRankTag(String str) {
        if (this.rankList == null || TextUtils.isEmpty(str)) {
            return;
        }
        for (int i = 0; i < this.rankList.size(); i++) {
            if (this.rankList.get(i).tag.equals(str) && this.rankAdapter != null) {
                this.rankAdapter.selectedIndex = i;
                this.rankAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests the given page for the current filter. The callback receives the request object,
     * and the request is appended under the key cateTag + rankTag + gameType; for example, "qb" +
     * "yb" + "0" gives "qbyb0".
     */
    private void loadPage(int page) {
        CategoryRankGameListRequest request = new CategoryRankGameListRequest(this.cateTag, this.rankTag, this.gameType, page, 10);
        NetworkRequestManager.getInstance().execute(request, new GamesRequestCallback(this, request));
        String str = this.cateTag + this.rankTag + String.valueOf(this.gameType);
        ArrayList<CategoryRankGameListRequest> arrayList = this.requestsByKey.get(str);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.add(request);
        this.requestsByKey.put(str, arrayList);
    }

    /**
     * Always closes the rank panel, and returns true only when the category panel was visible and
     * has now been closed.
     */
    final boolean hideCategoryPanel() {
        boolean z = false;
        this.rankMask.setVisibility(View.GONE);
        this.rankButton.setSelected(false);
        if (this.categoryMask.getVisibility() == 0) {
            this.categoryMask.setVisibility(View.GONE);
            this.categoryButton.setSelected(false);
            z = true;
        }
        return z;
    }

    /**
     * Mirror of hideCategoryPanel: it always closes the category panel and returns true only when
     * the rank panel was visible.
     */
    final boolean hideRankPanel() {
        boolean z = false;
        this.categoryMask.setVisibility(View.GONE);
        this.categoryButton.setSelected(false);
        if (this.rankMask.getVisibility() == 0) {
            this.rankMask.setVisibility(View.GONE);
            this.rankButton.setSelected(false);
            z = true;
        }
        return z;
    }

    /**
     * Builds the panel content once: an all-categories button, a divider, then for each map key a
     * three-column grid of tags followed by a divider. With no map, or with a layout already
     * built, it requests the lists instead.
     */
    final void populateCategoryList() {
        if (this.categoryMap != null && this.categoryListLayout.getChildCount() <= 0) {
            Button button = new Button(getContext());
            button.setText("查看全部分类");
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            button.setTextColor(getResources().getColorStateList(R.color.index_category_rank_text_color_selector));
            button.setOnClickListener(new AllCategoryClickListener(this));
            // StateListDrawable uses the first matching state set, so pressed and selected both
            // get the selected image, and only an unpressed, unselected button falls through to
            // the normal one.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, SvgDrawables.createSvgDrawable(R.raw.ng_main_category_rank_all_group_selected));
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, SvgDrawables.createSvgDrawable(R.raw.ng_main_category_rank_all_group_selected));
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, SvgDrawables.createSvgDrawable(R.raw.ng_main_category_rank_all_group_normal));
            UiUtils.setBackgroundCompat(button, stateListDrawable);
            // The button starts selected only when cateTag is "qb", the tag applyFilter uses when
            // no category is given.
            if (TextUtils.isEmpty(this.cateTag) || !this.cateTag.equals("qb")) {
                button.setSelected(false);
            } else {
                button.setSelected(true);
            }
            // The button is 208 by 28 dp, centred, with 13 dp above and below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(getContext(), 208), DisplayUtil.dpToPx(getContext(), 28));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, DisplayUtil.dpToPx(getContext(), 13), 0, DisplayUtil.dpToPx(getContext(), 13));
            this.categoryListLayout.addView(button, layoutParams);
            View view = new View(getContext());
            view.setBackgroundColor(getContext().getResources().getColor(R.color.index_category_rank_divider_line_color));
            // -1 is MATCH_PARENT, and the divider is 1 dp high.
            this.categoryListLayout.addView(view, -1, DisplayUtil.dpToPx(getContext(), 1));
            // HashMap iteration order is not insertion order, so groups appear on screen in the
            // map's internal order.
            for (String str : this.categoryMap.keySet()) {
                List<CategoryInfo> list = this.categoryMap.get(str);
                if (list != null && list.size() > 0) {
                    CategoryRankGroupView groupView = new CategoryRankGroupView(getContext());
                    groupView.setGroupIcon(list.get(0).groupIcon, R.drawable.index_category_group_default_icon);
                    String groupTag = list.get(0).groupTag;
                    groupView.setGroupTag(groupTag);
                    groupView.setNumColumns(3);
                    CategoryRankAdapter tagAdapter = new CategoryRankAdapter(getContext(), this.categoryListener);
                    tagAdapter.textSize = 14;
                    tagAdapter.selectedTextColor = R.color.main_category_rank_text_category_selected;
                    // Each group adapter is kept in categoryAdapters and holds a reference to that
                    // shared list, the same list applyFilter walks to move the selection.
                    this.categoryAdapters.add(tagAdapter);
                    tagAdapter.adapters = this.categoryAdapters;
                    tagAdapter.setCategories(list);
                    groupView.setAdapter(tagAdapter);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    this.categoryListLayout.addView(groupView, -1, -2);
                    View divider = new View(getContext());
                    divider.setBackgroundColor(getContext().getResources().getColor(R.color.index_category_rank_divider_line_color));
                    this.categoryListLayout.addView(divider, -1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getContext().getResources().getDisplayMetrics()));
                }
            }
            // Runs after the group views exist, so the tag that matches cateTag is highlighted and
            // the bar labels match the current filter.
            applyFilter(this.cateTag, this.rankTag, this.gameType);
            return;
        }
        new CategoryRankListRequest().execute(this.requestListener);
    }

    /**
     * Builds the rank panel once, as a line-breaking tag layout with a light grey divider on
     * opaque white (-1). With no rankList, or with a layout already built, it requests the lists
     * instead.
     */
    final void populateRankList() {
        if (this.rankList == null || this.rankListLayout.getChildCount() > 0) {
            new CategoryRankListRequest().execute(this.requestListener);
            return;
        }
        NGLineBreakLayout nGLineBreakLayout = new NGLineBreakLayout(getContext());
        nGLineBreakLayout.setDivider(Color.argb(255, 240, 240, 240));
        nGLineBreakLayout.setBackgroundColor(-1);
        nGLineBreakLayout.setVerticalScrollBarEnabled(true);
        this.rankAdapter = new RankTagAdapter(getContext(), this.rankListener);
        RankTagAdapter adapter = this.rankAdapter;
        ArrayList<RankTagData> ranks = this.rankList;
        adapter.rankList.clear();
        adapter.rankList.addAll(ranks);
        // selectedIndex 0 is only a starting value; highlightRankTag then moves it to the entry
        // whose tag equals rankTag, and leaves it at 0 if none does.
        adapter.selectedIndex = 0;
        adapter.notifyDataSetChanged();
        nGLineBreakLayout.setAdapter(this.rankAdapter);
        this.rankListLayout.addView(nGLineBreakLayout, -1, -2);
        highlightRankTag(this.rankTag);
    }

    /**
     * The two boxes act as a radio pair that can also be left empty. Checking one sets gameType to
     * 1 or 2, reloads, sets resetPending to false, then unchecks the other box. If that box was
     * checked, its uncheck sees resetPending false and a checkedGameType for the other type, so it
     * skips a second reload and sets resetPending back to true.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (compoundButton.getId()) {
            case R.id.category_rank_cb_net_game:
                if (!z) {
                    // Both branches reset to type 0 and reload. resetPending true means no switch
                    // is under way; otherwise the reset happens only if this box is the one last
                    // checked.
                    if (this.resetPending) {
                        this.gameType = 0;
                        reloadData();
                        StatManager.getInstance().record("btn_sortgame", "flbd_xzwyyx", "B", "");
                    } else if (2 == this.checkedGameType) {
                        this.gameType = 0;
                        this.checkedGameType = 0;
                        reloadData();
                        StatManager.getInstance().record("btn_sortgame", "flbd_xzwyyx", "B", "");
                    }
                    this.resetPending = true;
                    return;
                }
                this.gameType = 2;
                this.checkedGameType = 2;
                reloadData();
                this.resetPending = false;
                this.singleGameCheckBox.setChecked(false);
                StatManager.getInstance().record("btn_sortgame", "flbd_xzwyyx", "A", "");
                return;
            case R.id.category_rank_cb_single_game:
                if (!z) {
                    if (this.resetPending) {
                        this.gameType = 0;
                        reloadData();
                        StatManager.getInstance().record("btn_sortgame", "flbd_xzdjyx", "B", "");
                    } else if (1 == this.checkedGameType) {
                        this.gameType = 0;
                        this.checkedGameType = 0;
                        reloadData();
                        StatManager.getInstance().record("btn_sortgame", "flbd_xzdjyx", "B", "");
                    }
                    this.resetPending = true;
                    return;
                }
                this.gameType = 1;
                this.checkedGameType = 1;
                reloadData();
                this.resetPending = false;
                this.netGameCheckBox.setChecked(false);
                StatManager.getInstance().record("btn_sortgame", "flbd_xzdjyx", "A", "");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRetry() {
        onLoadMore();
    }

    /**
     * Nothing happens before the first page has arrived or once currPage reaches totalPage. For
     * example, currPage 2 of 3 loads pageInfo.nextPage, while 3 of 3 does nothing.
     */
    public final void onLoadMore() {
        if (this.pageInfo == null || this.pageInfo.currPage >= this.pageInfo.totalPage) {
            return;
        }
        loadPage(this.pageInfo.nextPage);
    }

    /**
     * True before any page has arrived (null, as after reloadData) or when currPage is 0.
     */
    private static boolean isPageEmpty(PageInfo pageInfo) {
        return pageInfo == null || pageInfo.currPage == 0;
    }

    /**
     * The five listed tags pass through unchanged; anything else, null included, becomes "yb". For
     * example, "zxb" stays "zxb" and "abc" becomes "yb".
     */
    private static String normalizeRankTag(String str) {
        return "yb".equals(str) ? "yb" : "zxb".equals(str) ? "zxb" : "xyrb".equals(str) ? "xyrb" : "xyqdb".equals(str) ? "xyqdb" : "wyrb".equals(str) ? "wyrb" : "yb";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host to refresh its action bar each time the page resumes.
        sendNotification("base_biz_home_update_actionbar", null);
    }

    /**
     * Clearing pageInfo makes onLoadMore return early until page 1 arrives, and makes a failure of
     * that page show the full error state. applyFilter refreshes the labels before page 1 is
     * requested.
     */
    public final void reloadData() {
        this.pageInfo = null;
        this.gameAdapter.clearData();
        this.recyclerView.setState(NGStateView.ViewState.LOADING);
        String cate = this.cateTag;
        String rank = this.rankTag;
        int type = this.gameType;
        this.cateTag = cate;
        this.rankTag = rank;
        this.gameType = type;
        updateAdapterKey();
        applyFilter(cate, rank, type);
        loadPage(1);
    }

    @Override
    public final String getPageName() {
        return "flbd";
    }

    /**
     * A blank header of headerHeight pixels in the page background colour; as header 0, it shifts
     * every data position by one.
     */
    private View createSpacerView() {
        View view = new View(getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, this.headerHeight));
        view.setBackgroundColor(BrivoViaClientApplication.getInstance().getResources().getColor(R.color.page_bg));
        return view;
    }
}
