/*
 * Builds the single-game recommended tab from an inflated layout that has a recycler list and a
 * state view. On the first page selection it shows loading and calls loadData. loadData sends
 * SingleSectionRequest with the page counter to a RecommendRequestCallback. showData sets up the
 * adapter, top spacing and load-more footer when the first data arrives. For later data it stops
 * any scroll and posts the update through DataRefreshRunnable. SingleGameLoadMoreListener and the
 * callback work through the package-visible fields.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseLayout;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.request.SingleSectionRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;

import com.norrirel.adapter.RecyclerAdapter;

import java.util.List;

import elritia.wk.R;

public class SingleGameRecommendedLayout extends SingleGameBaseLayout {
    CommonRecyclerView recyclerView;
    RecyclerAdapter<SingleGameRecommendBaseData> adapter;
    /**
     * Passed to SingleSectionRequest as its section id. Starts at 1.
     */
    int page = 1;
    NGStateView stateView;
    LoadMoreView loadMoreView;

    public SingleGameRecommendedLayout(Context context) {
        super(context);
        initViews();
    }

    public SingleGameRecommendedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_singlegame_recommended, this, true);
        recyclerView = (CommonRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        stateView = (NGStateView) findViewById(R.id.ng_state_view);
        setBackgroundColor(getResources().getColor(R.color.page_bg));
    }

    /**
     * 首次收到数据时创建Adapter，之后在停止滚动后投递更新任务
     */
    void showData(List list) {
        // The adapter, decoration and footer are created only once, when the first data arrives.
        // Later calls reuse them.
        if (adapter == null) {
            adapter = new RecyclerAdapter<>(getContext(), new SingleGameRecommendAdapter());
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecommendTopSpaceDecoration());
            loadMoreView = LoadMoreView.createWithNoMore(adapter, new SingleGameLoadMoreListener(this));
            // Replaces the no-more text with a plain empty View.
            loadMoreView.noMoreView = new View(getContext());
            // The first list is set right away, with no scroll to stop.
            adapter.setData(list);
        } else {
            // Stops any fling, then posts the update so DataRefreshRunnable applies the list on a
            // later pass of the main thread's message loop.
            recyclerView.stopScroll();
            recyclerView.post(new DataRefreshRunnable(this, list));
        }
        // Switches to the content state on every call, even when the update itself is still
        // queued.
        stateView.setViewState(NGStateView.ViewState.CONTENT);
    }

    private boolean loadStarted = false;

    @Override
    public final void onPageSelected(boolean isVisibleToUser) {
        // Unlike the rank tab, this ignores isVisibleToUser, so the first call starts the load
        // whether or not the tab is visible.
        if (!loadStarted) {
            loadData();
            stateView.setViewState(NGStateView.ViewState.LOADING);
            StatManager.getInstance().recordArgs("block_show", "dj_tab_tj");
            loadStarted = true;
        }
    }

    /**
     * 发请求获取数据
     */
    final void loadData() {
        // Each call builds a new request using the current page value.
        NetworkRequestManager.getInstance().execute(new SingleSectionRequest(page), new RecommendRequestCallback(this));
    }

    private static final class RecommendTopSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets size_10 of top space, not only the first, so there is a gap between
            // all blocks.
            outRect.set(0, (int) parent.getResources().getDimension(R.dimen.size_10), 0, 0);
        }
    }
}
