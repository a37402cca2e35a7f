/*
 * Shows a paged game list for the url and parameter string given in the fragment extras, under a
 * toolbar and inside a state view. onCreateView builds the views once and sends the first request
 * through onPageHidden; retries from the load-more view call it again. Each row is a
 * ListViewHolder that binds an expandable game item, registers for download events in onRecycle
 * and unregisters in onDetach2. A row expands related recommendations when a download message
 * names its game. A recommend block can be created once and added as a footer.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.download.request.RecommendGameRequest;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.home.view.RecommendBlock;
import cn.brivovia.gamemanager.home.main.home.view.RecommendDataListener;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameListRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单机游戏列表页
 */
public class GameListFragment extends BrivoviaBizFragment {

    CommonRecyclerView recyclerView;
    RecyclerAdapter<DownLoadItemDataWrapper> adapter;
    LoadMoreView loadMoreView;
    boolean dataLoaded;
    private String url;
    private String extParam;
    private String title;
    String subTitle;
    private SubToolBar toolBar;
    /**
     * Page index sent with every list request; starts at 1.
     */
    int pageIndex = 1;

    /**
     * Read from the "stat_info" extra; used as the recommend block's stat prefix and as each row's
     * sub-page alias.
     */
    String statInfo;
    String slotKey;
    RecommendBlock recommendBlock;

    static boolean setDataLoaded(GameListFragment fragment, boolean loaded) {
        fragment.dataLoaded = true;
        return true;
    }

    /**
     * 把推荐区块的数据加入列表
     */
    static void appendRecommendBlock(GameListFragment fragment) {
        // The footer is added only when the block exists and already has its view holder;
        // otherwise the call does nothing.
        if (fragment.recommendBlock != null && fragment.recommendBlock.getViewHolder() != null) {
            fragment.adapter.addFooter(fragment.recommendBlock.getViewHolder());
        }
    }

    /**
     * 首次调用时创建推荐区块并请求其数据
     */
    static void initRecommendBlock(GameListFragment fragment) {
        // Guards creation, so the block is built and its data requested once per fragment.
        if (fragment.recommendBlock == null) {
            fragment.recommendBlock = new RecommendBlock(fragment.getContext(), "", 250, "", 12);
            fragment.recommendBlock.statPrefix = fragment.statInfo;
            fragment.recommendBlock.subPage = true;
            RecommendBlock block = fragment.recommendBlock;
            // The block's settings and listener are set before its data request is started with
            // the block's own module name, cache size, id and item limit.
            block.listener = new ReloadListener(fragment);
            new RecommendGameRequest(block.moduleName, block.maxCache, block.moduleId, block.maxItems)
                    .requestWithBundleCallback(new RecommendDataListener(block));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs on the first call only; with a kept rootView no views are rebuilt and no new
        // request is sent.
        if (rootView == null) {
            rootView = new LinearLayout(getContext());
            LinearLayout rootViewLinearLayout = ((LinearLayout) rootView);
            rootViewLinearLayout.setOrientation(LinearLayout.VERTICAL);

            Bundle bd = getExtras();
            // Concatenating with an empty string turns a missing extra into the text "null" rather
            // than a null reference.
            url = bd.getString("url") + "";
            extParam = bd.getString("extParam") + "";
            title = bd.getString("title") + "";
            // Unlike the fields above, statInfo stays null when the extra is missing.
            statInfo = bd.getString("stat_info");
            // init toolBar
            toolBar = new SubToolBar(getContext());
            rootViewLinearLayout.addView(toolBar);
            toolBar.setTitle(title);
            toolBar.setActionListener(new ToolBarListener(this));
            toolBar.showDownloadButton(true);
            toolBar.showMessageButton(false);
            toolBar.showSearchButton(true);
            stateView = new NGStateView(getContext());
            // init recycle view
            recyclerView = new CommonRecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
            // Only view type 0 is registered, so every row comes from ListViewHolderFactory.
            viewTypeRegistry.registerFactory(0, new ListViewHolderFactory(this));
            adapter = new RecyclerAdapter<>(getContext(), viewTypeRegistry);
            recyclerView.setAdapter(adapter);

            // init loadMoreView
            loadMoreView = LoadMoreView.createWithNoMore(adapter, new LoadMoreListener(this));
            // The no-more state shows an empty plain View.
            loadMoreView.noMoreView = new View(getContext());
            stateView.addView(recyclerView);
            rootViewLinearLayout.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view starts in the loading state before the first request is sent.
            stateView.setViewState(NGStateView.ViewState.LOADING);
            // Sends the first page request.
            onPageHidden();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 发起网络请求
     */
    final void onPageHidden() {
        // Each call builds a new request from url, extParam and the current pageIndex, and the
        // result goes to ListRequestListener.
        GameListRequest request = new GameListRequest(url, extParam, pageIndex);
        NetworkRequestManager.getInstance().execute(request, new ListRequestListener(this));
    }

    /**
     * 数据请求类
     */
    private static final class GameListRequest extends SingleGameListRequest {

        private String url;
        private String params;

        /**
         * Sets pageSize to 20 for this list, replacing the base default of 4, and logs the request
         * settings.
         */
        public GameListRequest(String url, String extParam, int pageIndex) {
            this.url = url;
            this.params = extParam;
            this.page = pageIndex;
            this.pageSize = 20;
            StatLogger.log("single game List url:" + url + " param:" + params + " page:" + page + " pageSize:" + pageSize);
        }

        @Override
        protected final void configureRequest(Request request) {
            // The request path is the url from the extras, so a missing extra gives the path
            // "null".
            request.setRequestPath(url);
            request.setDataCacheEnabled(false);
            request.setMemoryCacheEnabled(false);
        }

        /**
         * Parses the extParam string as JSON. Text that is not valid JSON, such as the "null" from
         * a missing extra, falls back to an empty object.
         */
        @Override
        public final JSONObject buildParams() {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            return jsonObject;
        }
    }

    /**
     * Row holder that wraps a HorizontalGameExpandView and receives framework messages between
     * onRecycle and onDetach2.
     */
    public static final class ListViewHolder extends ItemViewHolder implements NotifyListener {

        final HorizontalGameExpandView expandView;
        DownLoadItemDataWrapper item;
        private String subPageAlias;

        /**
         * Stores the item so the click listeners and message handling can read it, then rebinds
         * the game view and sets stat tags from the alias. For example, alias "abc" gives
         * extraInfo "abc_subpage", and secondaryInfo and sourceTag "xztj_abc_subpage".
         */
        @Override
        public final void bindItem(ObservableList parent, int position, Object data) {
            DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) data;
            super.bindItem(parent, position, wrapper);
            item = wrapper;
            expandView.gameItemView.bindData(item, false, position);
            expandView.extraInfo = subPageAlias + "_subpage";
            expandView.secondaryInfo = "xztj_" + subPageAlias + "_subpage";
            expandView.sourceTag = expandView.secondaryInfo;
        }

        /**
         * The itemView argument is used only for its context; the holder's actual view is a new
         * HorizontalGameExpandView.
         */
        public ListViewHolder(View itemView, String subPageAlias) {
            super(new HorizontalGameExpandView(itemView.getContext()));
            this.subPageAlias = subPageAlias;
            expandView = (HorizontalGameExpandView) this.itemView;
            expandView.setRecommandType(670);
            expandView.setBackgroundColor(0xffffffff);
            // bind game item click listener
            expandView.gameItemView.setOnClickListener(new GameDetailClickListener(this, subPageAlias));
            // bind game item download button click listener
            expandView.gameItemView.actionButton.setOnClickListener(new GameDownloadClickListener(this, subPageAlias));
        }

        /**
         * Registers download events, refreshes the item's download state, rebinds with the current
         * adapter position and subscribes to recommend messages. onDetach2 removes both
         * registrations, so the two methods must stay paired.
         */
        @Override
        public final void onRecycle() {
            // register download events
            HomeEventBinder.registerEvents(this);
            // refresh download state
            DownloadStateManager.getInstance().refreshWrapper(item);
            // bind data
            expandView.gameItemView.bindData(item, false, getAdapterPosition());
            // register for download recommend listener
            GenericFramework.getInstance().getDispatcher().registerListener("base_biz_single_game_sub_page_download_recommend", this);
        }

        @Override
        public final void onDetach2() {
            // unregister download events
            HomeEventBinder.unregisterEvents(this);
            // unregister for download recommend listener
            GenericFramework.getInstance().getDispatcher().unregisterListener("base_biz_single_game_sub_page_download_recommend", this);
            // collapse the recommendations if expanded
            if (expandView.expanded) {
                expandView.bindRecommend(item, 1);
            }
        }

        /**
         * A recommend message carries a game id. The matching row calls bindRecommend with 2 if it
         * is collapsed, and every other row that is expanded makes the same call. For example,
         * with rows for games 7 and 9 and row 9 expanded, a message for 7 triggers the call on
         * both rows. Other messages go to GameItemStateDispatcher for the row's own item and, when
         * the row is expanded, for its related items.
         */
        @Override
        public final void onNotify(final BizMessage bm) {
            // 下载后展开相关推荐
            if (bm.name.equals("base_biz_single_game_sub_page_download_recommend")) {
                // A row with no bound item ignores every message.
                if (item != null) {
                    final int gameId = bm.data.getInt("game_id");
                    if (gameId == item.getGameId()) {
                        if (!expandView.expanded) {
                            expandView.bindRecommend(item, 2);
                        }
                    } else {
                        if (expandView.expanded) {
                            expandView.bindRecommend(item, 2);
                        }
                    }
                }
            } else {
                if (item != null) {
                    // The single item is put in a list because dispatchEvent is given a list of
                    // items.
                    List<DownLoadItemDataWrapper> items = new ArrayList<>();
                    items.add(item);
                    GameItemStateDispatcher.getInstance().dispatchEvent(bm, items, new DownloadRefreshListener(this));

                    if (expandView.expanded) {
                        ArrayList<DownLoadItemDataWrapper> relatedRecommends = expandView.items;
                        if (relatedRecommends != null && relatedRecommends.size() > 0) {
                            GameItemStateDispatcher.getInstance().dispatchEvent(bm, relatedRecommends, new DownloadItemListener(this));
                        }
                    }
                }
            }
        }
    }


}
