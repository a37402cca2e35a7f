/*
 * Shows one ranking tab as a paged game list: the first three games of page one fill the header
 * item views, and the rest, plus every later page, go into the list adapter. onCreateView builds
 * the view once, picks the SVG backgrounds by tab index, starts loading page 1 and registers for
 * events. Loaded or failed pages come back through onRankDataLoaded and onRankDataLoadFailed, and
 * onRetry asks for the next page. pageInfo is the shared paging state, and onNotify pushes
 * download messages to both the list rows and the header entries.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.adapter.GameListAdapter;
import cn.brivovia.gamemanager.home.index.model.request.CategoryRankGameListRequest;
import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageLoadScrollListener;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import com.norrirel.adapter.observable.ObservableList;
import elritia.wk.R;

import java.util.ArrayList;
import java.util.List;

public class GameRankDetailSubFragment extends BrivoviaBizFragment implements OnRetryListener {

    /**
     * Footer of the adapter that shows has-more, no-more or load-error. It is created in
     * onCreateView with this fragment as its retry listener, and onRankDataLoaded uses it on every
     * result.
     */
    LoadMoreView loadMoreView;

    GameListAdapter adapter;

    /**
     * Paging state of the last loaded page. It is null before any page and again after reloadData,
     * and isFirstPage treats null as page one.
     */
    PageInfo pageInfo;

    private NGStateRecyclerView recyclerView;

    private View tabBgView;

    String rankTag = "xyqdb";

    /**
     * Selects the background SVG pair in onCreateView. It is read from the tab_select_index extra
     * and stays 0 when that extra is absent.
     */
    private int tabIndex = 0;

    Drawable bgDrawable;

    /**
     * Header item views that show the top entries. They are bound in order, and only as many are
     * bound as both this list and the loaded top entries allow.
     */
    List<GameRankItemView> rankItemViews = new ArrayList<>();
    /**
     * This is a List.subList view of the first page's list. It stays null until page one loads
     * with items, and onNotify also passes it to the dispatcher.
     */
    List<DownLoadItemDataWrapper> topWrappers;// 头部条目对应的数据

    /**
     * A null pageInfo counts as page one, so the first response after reloadData takes the header
     * path.
     */
    static boolean isFirstPage(PageInfo pageInfo) {
        return pageInfo == null || pageInfo.currPage == 1;
    }

    // 第一页的前三名显示在头部，其余进入列表
    final void onRankDataLoaded(ArrayList<DownLoadItemDataWrapper> list) {
        // An empty list adds nothing but still updates the footer below. On page one, 10 items
        // give topCount 3: items 3 to 9 go to the adapter and items 0 to 2 go to the header. 2
        // items give topCount 2, an empty rest for the adapter, and a third header view left as it
        // was.
        if (list.size() > 0) {
            if (isFirstPage(pageInfo)) {
                int topCount = Math.min(3, list.size());
                adapter.addAllData(list.subList(topCount, list.size()));
                topWrappers = list.subList(0, topCount);
                // The count is bounded by both sizes, so neither list is indexed past its end.
                int count = Math.min(topWrappers.size(), rankItemViews.size());
                for (int i = 0; i < count; i++) {
                    GameRankItemView itemView = rankItemViews.get(i);
                    DownLoadItemDataWrapper wrapper = topWrappers.get(i);
                    // A null entry leaves that header view unchanged.
                    if (wrapper != null) {
                        itemView.nameView.setText(wrapper.getGameName());
                        itemView.iconView.setImageURL(wrapper.getAppIconUrl(), itemView.imageLoader);
                        if (itemView.iconView instanceof CornerTitleImageView) {
                            ((CornerTitleImageView) itemView.iconView).showLiveTitle = wrapper.needShowLiveTitle();
                        }
                        itemView.bindDownloadData(wrapper);
                        // The download button and the item itself get separate listeners built
                        // from the same wrapper; the item's listener uses the wrapper's Game.
                        itemView.downloadButton.setOnClickListener(new RankItemClickListener(this, itemView, wrapper));
                        Game game = wrapper.getGame();
                        itemView.setOnClickListener(new GameDetailClickListener(this, game));
                    }
                }
            } else {
                adapter.addAllData(list);
            }
        }
        // This is decided from pageInfo after the data is added, not from the list size. For
        // example, currPage 3 with totalPage 3 shows no-more, while a null pageInfo shows
        // has-more.
        if (pageInfo != null && pageInfo.currPage >= pageInfo.totalPage) {
            loadMoreView.showNoMore();
        } else {
            loadMoreView.showHasMore();
        }
    }

    /**
     * On page one the whole view switches to the error state, and its retry click, set in
     * onCreateView, is the way back. On later pages the loaded rows stay, and only the footer
     * shows an error with a toast.
     */
    final void onRankDataLoadFailed() {
        if (isFirstPage(pageInfo)) {
            setViewState(NGStateView.ViewState.ERROR);
        } else {
            DensityUtil.showShortToast(R.string.category_load_data_fail);
            loadMoreView.showLoadMoreError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while rootView is null. A fragment whose view already exists returns it
        // without reloading or registering events again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index_game_rank_detail_sub_layout, container, false);
            rankTag = getExtras().getString("rankTag");
            tabIndex = getExtras().getInt("tab_select_index", tabIndex);

            recyclerView = (NGStateRecyclerView) findRootViewById(R.id.ngStateRecyclerView);
            tabBgView = findRootViewById(R.id.tab_bg);

            // setLayerType exists from API 11, so the software layer is requested only from that
            // level on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tabBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            bindStateView(recyclerView);

            recyclerView.setOnErrorToRetryClickListener(new GameRankSubClickListener(this));

            // rankTag goes to the adapter as well as to each page request.
            adapter = new GameListAdapter(getContext(), rankTag, new GameRankItemClickListener(this));

            // 增加header
            adapter.addHeader(new GameRankHeaderViewHolder(this, LayoutInflater.from(getContext()).inflate(R.layout.index_game_rank_detail_header, recyclerView, false)));

            recyclerView.setAdapter(adapter);

            loadMoreView = LoadMoreView.create(adapter, this);

            recyclerView.addOnScrollListener(new ImageLoadScrollListener(ImageLoaderManager.getInstance(), true, true));

            // On API 19 and up, the tab background is sized to the toolbar, main tab and status
            // bar heights added together, e.g. 144 + 120 + 72 = 336 px. Existing layout params are
            // changed in place, and missing ones are created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int height = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height)
                        + getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height)
                        + UiUtils.getStatusBarHeight(getContext().getResources());
                ViewGroup.LayoutParams layoutParam = tabBgView.getLayoutParams();
                if (layoutParam == null) {
                    layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    tabBgView.setLayoutParams(layoutParam);
                } else {
                    layoutParam.height = height;
                }
            }

            SvgDrawable drawable;
            // Each tab index maps to a pair of SVGs: the first becomes tabBgView's background and
            // the second is kept in bgDrawable. Any index other than 1 or 2 uses the tab-0 pair.
            switch (tabIndex) {
                case 0:
                    drawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newforward_bg_img_01);
                    bgDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newforward_bg_img_02);
                    break;
                case 1:
                    drawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newhot_bg_img_01);
                    bgDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newhot_bg_img_02);
                    break;
                case 2:
                    drawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_onlinehot_bg_img_01);
                    bgDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_onlinehot_bg_img_02);
                    break;
                default:
                    drawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newforward_bg_img_01);
                    bgDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newforward_bg_img_02);
                    break;
            }
            UiUtils.setBackgroundCompat(tabBgView, drawable);
            // Loading starts before events are registered, and onDestroy undoes the registration.
            reloadData();

            HomeEventBinder.registerEvents(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onNotify(BizMessage message) {
        // The same message is dispatched twice, once against the adapter's rows and once against
        // topWrappers. The header entries are split off before the rest is added to the adapter,
        // so they are not in its list.
        ObservableList<DownLoadItemDataWrapper> listData = adapter.dataList;
        // 列表中刷新
        GameItemStateDispatcher.getInstance().dispatchEvent(message, listData, new RankDownloadItemsListener(this, listData));
        // 顶部item中刷新
        GameItemStateDispatcher.getInstance().dispatchEvent(message, topWrappers, new RankItemRefreshListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeEventBinder.unregisterEvents(this);
    }

    final void reloadData() {
        // Clearing pageInfo sends the next response through the first-page header logic. It also
        // makes a failure show the full error state.
        pageInfo = null;

        adapter.clearData();
        recyclerView.setState(NGStateView.ViewState.LOADING);

        loadPage(1);
    }

    // 请求
    private void loadPage(int pageNo) {
        // Each request asks for 10 items of the given page for this rankTag. Page one therefore
        // fills at most 3 header entries and 7 rows.
        CategoryRankGameListRequest request = new CategoryRankGameListRequest(
                "qb"
                , rankTag
                , 0
                , pageNo
                , 10);

        NetworkRequestManager.getInstance().execute(request, new RankDetailRequestCallback(this));
    }

    // 加载下一页

    @Override
    public final void onRetry() {
        // This fragment is passed to LoadMoreView.create as its listener. It requests
        // pageInfo.nextPage only while currPage is below totalPage, and does nothing before any
        // page has loaded.
        if (pageInfo != null && pageInfo.currPage < pageInfo.totalPage) {
            loadPage(pageInfo.nextPage);
        }
    }
}
