/*
 * Builds the single-game rank tab: a state view that holds a rank game list, loaded 20 items per
 * page. The first time the tab becomes visible, it shows the loading state and calls loadData.
 * loadData sends RankListRequest for the current page, with a RankRequestCallback. That callback
 * reads and updates the package-visible page, stateView and gameListView fields. Both retry paths
 * (the error-view click and the load-more retry) call loadData again.
 */
package cn.brivovia.gamemanager.home.main.singlegame.rank.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseLayout;
import cn.brivovia.gamemanager.home.rank.request.RankListRequest;
import cn.brivovia.gamemanager.home.rank.view.RankGameListRecyclerView;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import elritia.wk.R;

public class SingleGameRankLayout extends SingleGameBaseLayout {

    /**
     * 状态视图
     */
    NGStateView stateView;

    public SingleGameRankLayout(Context context) {
        super(context);
        initViews();
    }

    public SingleGameRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    RankGameListRecyclerView gameListView;

    /**
     * Next page to request, starting at 1. Only RankRequestCallback advances it, and only after a
     * non-null result.
     */
    int page = 1;

    private void initViews() {
        stateView = new NGStateView(getContext());
        stateView.setOnErrorToRetryClickListener(new RankRetryListener(this));
        gameListView = new RankGameListRecyclerView(getContext());
        gameListView.setOnLoadMoreListener(new RankLoadMoreListener(this));
        gameListView.addItemDecoration(new TopSpaceDecoration());
        gameListView.setBackgroundColor(getResources().getColor(R.color.page_bg));
        gameListView.setRankTag("djb");
        gameListView.setNeedRecommend(true, "djdjb", "9app_i2i");

        addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list is added as a child of the state view, not of this layout, so the state view's
        // content state is what holds it.
        stateView.addView(gameListView);
    }

    /**
     * Adds a top gap of size_10 above adapter position 0 only. The other rows get no extra offset.
     */
    private static final class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, (int) parent.getResources().getDimension(R.dimen.size_10), 0, 0);
            }
        }
    }

    /**
     * Stays true once set, so selecting the tab again never repeats the first load.
     */
    private boolean loadStarted = false;

    @Override
    public final void onPageSelected(boolean isVisibleToUser) {
        // Selections that report the tab as invisible are ignored, so the first load waits until
        // the tab is actually shown.
        if (isVisibleToUser && !loadStarted) {
            loadStarted = true;
            stateView.setViewState(NGStateView.ViewState.LOADING);
            StatManager.getInstance().recordArgs("block_show", "dj_tab_bd");
            loadData();
        }
    }

    /**
     * 发请求获取数据
     */
    final void loadData() {
        // Always asks for 20 items. Two calls before a response arrives both request the same
        // page, because page has not advanced yet.
        int pageSize = 20;
        NetworkRequestManager.getInstance().execute(new RankListRequest(11, false, false, page, pageSize), new RankRequestCallback(this));
    }
}
