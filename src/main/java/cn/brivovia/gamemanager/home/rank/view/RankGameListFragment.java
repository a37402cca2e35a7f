/*
 * Shows one ranking tab: a RankGameListRecyclerView inside the page's state view, filled page by
 * page through RankListRequest. onCreate reads the "rankTag" and "from" arguments, falling back to
 * the copy saved under "fragment_state". inflateContent builds the list and loads the first page.
 * Load-more, retry and filter changes lead back to loadRankList, with pageIndex choosing which
 * page is fetched.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.gamemanager.home.rank.request.RankListRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;

import elritia.wk.R;

public class RankGameListFragment extends BizSubFragmentWraper implements RankGameListRecyclerView.RankFilterChangedListener {

    RankGameListRecyclerView recyclerView;
    private RankTagData tagData;
    NGStateView listStateView;
    String from;
    /**
     * Pages start at 1; onRankFilterChanged resets it to 1, and loadRankList shows the full
     * loading state only for page 1.
     */
    int pageIndex = 1;
    /**
     * Written by RankFragment.onPause from the list's layout manager.
     */
    int firstVisiblePosition = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getExtras();

        if (outState != null && arguments != null) {
            outState.putParcelable("fragment_state", arguments);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutMode(1);
        Bundle bundle = getExtras();
        // The saved extras are used only when the current ones are missing or empty.
        if ((bundle == null || bundle.isEmpty()) && savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("fragment_state");
            extras = bundle;
        }
        RankTagData tag = null;
        String from = "";
        if (null != bundle) {
            tag = bundle.getParcelable("rankTag");
            from = bundle.getString("from", "");
        }
        // A missing tag is recorded and replaced by an empty RankTagData, so tagData is never null
        // after onCreate.
        if (tag == null) {
            StatManager.getInstance().recordArgs("rank_tag_null", "");
            tag = new RankTagData();
        }

        this.tagData = tag;
        this.from = from;
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_rank_sub_list);
        String tag = getRankTag();
        recyclerView = new RankGameListRecyclerView(getContext());
        ((ViewGroup) findRootViewById(R.id.ng_state_view)).addView(recyclerView);
        recyclerView.setOnRankFilterChangedListener(this);
        // Must be assigned before loadRankList below, which sets its state for the first page.
        listStateView = (NGStateView) findRootViewById(R.id.ng_state_view);
        listStateView.setOnErrorToRetryClickListener(new RankGameListClickListener(this));

        recyclerView.setRankTag(tag);
        recyclerView.setFrom(from);
        recyclerView.setNeedRecommend(true, tag, "9app_i2i");
        recyclerView.setOnLoadMoreListener(new RankGameListLoadMoreListener(this));
        recyclerView.setHeader(tagData);
        loadRankList();
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {

    }

    @Override
    protected final boolean needsVisibilityCheck() {
        return true;
    }

    @Override
    protected final void onShow() {
        String tag = getRankTag();
        StatManager.getInstance().recordWithThree("pg_rank", "rank_" + tag, tag, from);
    }

    /**
     * 获取榜单标签
     *
     * @return 榜单标签名称
     */
    final String getRankTag() {
        // Returns an empty string when the tag data or its tag is null.
        return this.tagData != null && this.tagData.tag != null ? this.tagData.tag : "";
    }

    /**
     * 拉取网络数据
     */
    final void loadRankList() {
        if (pageIndex == 1) {
            listStateView.setViewState(NGStateView.ViewState.LOADING);
        }

        // The tag sent is the list's current category tag rather than getRankTag.
        String tag = recyclerView.getCategoryTag();
        String adId = tagData == null? "" : tagData.statAdId;
        int orderId = tagData == null ? 0 : tagData.orderId;
        // Neither the single nor the net filter is set, pages hold 20 items and reserve status is
        // refreshed; the listener receives the tag and ad id that were used.
        NetworkRequestManager.getInstance().sendRequest(
                new RankListRequest(orderId, tag, false, false,
                        pageIndex, 20, true),
                new RankGameListRequestListener(this, tag, adId));
    }

    @Override
    public final void refresh() {
        // Refresh hands a RankGameListScrollTopTask to TaskExecutor rather than reloading the list
        // here.
        TaskExecutor.execute(new RankGameListScrollTopTask(this));
    }

    @Override
    public final void onRankFilterChanged() {
        pageIndex = 1;
        loadRankList();
    }
}
