/*
 * Shows one rank list, either inside the find-game tabs or as a page of its own, paged by the
 * nested RankDataLoader through FindGameApi.fetchRank. initViews wires the list, its load-more
 * footer and, on a standalone page, a toolbar, then calls refresh. createRequestParams turns the
 * rank tag and the header's chosen category, filterCate, into a RequestRank. First pages replace
 * the rows, and later pages are appended.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.data.FindGameApi;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.RankList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestRank;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameAdapter;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.SubTab;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.RankRecyclerView;
import cn.brivovia.library.network.DataCallback;

/**
 * 找游戏的榜单子 Tab（榜单 + 分类筛选、想玩榜），也是路由 rank / sub_rank_tab 的榜单二级页：
 * 作为子 Tab 时榜单标签在参数 "data" 中；作为二级页时由 rank_category_tag 与 rank_name（或 title）给出，并带标题栏。
 */
public class SubRankTab extends SubTab<RequestRank, RankList, SubRankTab.RankDataLoader>
        implements RankRecyclerView.OnFilterChangedListener {

    /**
     * Page size of the first page and of every later one.
     */
    private static final int PAGE_SIZE = 20;

    private RankRecyclerView rankList;

    /** 头部筛选项选中的分类标签 */
    private String filterCate;

    public SubRankTab() {
        super(new RankDataLoader());
    }

    @Override
    public void initViews() {
        super.initViews();
        rankList = findView(MainResources.IdRes.recycler_view);
        rankList.setOnFilterChangedListener(this);
        // The adapter is cast to FindGameAdapter, so any other adapter throws here; the footer's
        // retry calls loadNextPage.
        loadMoreView = ((FindGameAdapter) rankList.getAdapter()).enableLoadMore(new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage();
            }
        });
        // Without the tab argument "data" this is a standalone page, so a titled toolbar goes in
        // at index 0 of the list's parent, before the list.
        if (!getBundleArguments().containsKey("data")) {
            // 二级页：带返回与标题的工具栏
            ToolBar toolBar = new ToolBar(getContext());
            toolBar.setListener(new ToolBar.MessageClickListener("bdejy"));
            toolBar.setCenterText(getLoadingDialog().getName());
            ((ViewGroup) rankList.getParent()).addView(toolBar, 0);
        }
        refresh();
    }

    @Override
    protected CategoryRankTagList.CategoryRankTag getLoadingDialog() {
        // When the base class has no tag, one is built from the page arguments as a
        // TYPE_RANK_NORMAL tag named by rank_name, or by title when rank_name is empty; for
        // example, no rank_name and title "Hot" gives the name "Hot".
        CategoryRankTagList.CategoryRankTag tag = super.getLoadingDialog();
        if (tag == null) {
            Bundle args = getBundleArguments();
            tag = new CategoryRankTagList.CategoryRankTag();
            tag.setType(CategoryRankTagList.CategoryRankTag.TYPE_RANK_NORMAL);
            tag.setTag(args.getString("rank_category_tag"));
            tag.setName(TextUtils.isEmpty(args.getString("rank_name")) ? args.getString("title") : args.getString("rank_name"));
            categoryRankTag = tag;
        }
        return tag;
    }

    @Override
    public RequestRank createRequestParams(CategoryRankTagList.CategoryRankTag tagData) {
        // filterCate is read here, at the moment the parameters are built.
        return new RequestRank(tagData.getType(), tagData.getTag(), filterCate);
    }

    @Override
    protected void onDataLoaded(RankList pojo) {
        CategoryRankTagList.CategoryRankTag tag = getLoadingDialog();
        rankList.setData(tag.getTag(), tag, pojo.getList(), true);
    }

    @Override
    protected void appendData(RankList pojo) {
        CategoryRankTagList.CategoryRankTag tag = getLoadingDialog();
        // Appended rows take both the wanted-list flag and their view type from the tag's type.
        rankList.addData(tag.getTag(), pojo.getList(), true,
                tag.getType() == CategoryRankTagList.CategoryRankTag.TYPE_RANK_WANTED, RankRecyclerView.itemViewType(tag.getType()));
    }

    @Override
    public void onFilterChanged(String cate, int cateId) {
        // The new category is stored before refresh, so the reload builds its parameters with it.
        filterCate = cate;
        refresh();
    }

    @Override
    public RecyclerView getContentList() {
        return rankList;
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.find_game_subtab_rank;
    }

    @Override
    public String getPageName() {
        return "bd";
    }

    /**
     * 榜单分页：首页与翻页都走 FindGameApi.fetchRank，翻页失败时页码退回。
     */
    public static class RankDataLoader extends FindGameDataSource<RequestRank, RankList> {

        @Override
        protected void requestPage(RequestRank params, final FindGameCallback<RankList> callback) {
            // Loads the page at the current pageIndex. A successful but empty response becomes a
            // new RankList, so the callback can tell an empty page from a failure, which is
            // reported as null.
            FindGameApi.fetchRank(params, pageIndex, PAGE_SIZE, new DataCallback<RankList>() {
                @Override
                public void onSuccess(RankList rankList) {
                    callback.onLoaded(rankList == null ? new RankList() : rankList);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    callback.onLoaded(null);
                }
            });
        }

        @Override
        public void loadMore(final FindGameCallback<RankList> callback) {
            // pageIndex is advanced before the call, so with pageIndex 1 this asks for page 2.
            FindGameApi.fetchRank(params, ++pageIndex, PAGE_SIZE, new DataCallback<RankList>() {
                @Override
                public void onSuccess(RankList rankList) {
                    callback.onLoaded(rankList);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // A failed page rolls the counter back, for example from 2 to 1, so the next
                    // attempt asks for page 2 again.
                    pageIndex--;
                    callback.onLoaded(null);
                }
            });
        }
    }
}
