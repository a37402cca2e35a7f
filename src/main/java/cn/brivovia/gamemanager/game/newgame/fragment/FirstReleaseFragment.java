/*
 * Shows a paged list of first-release games grouped under date headers, with an optional
 * recommendation block at the top. inflateContent builds the RecyclerView, adapter and load-more
 * footer and calls refresh2, which requests page 1. The static hooks onDataLoaded and
 * onDataLoadFailed take the fragment, turn a result into header and game items, then either
 * replace or extend the adapter list and update the footer. lastDateKey, refreshing and pageInfo
 * are shared across these steps; they decide whether a page continues the previous date section
 * and whether it replaces or extends the list.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.newgame.adapter.NewGameListAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.ExpandableItemDecoration;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.gamemanager.game.newgame.pojo.RecommendBlockData;
import cn.brivovia.gamemanager.game.newgame.request.GameEventRecommendRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameSetup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

public class FirstReleaseFragment extends BizSubFragmentWraper implements OnRetryListener {
    /**
     * Labels hold only month and day, and today and yesterday are found by comparing strings in
     * this format.
     */
    SimpleDateFormat dayLabelFormat = new SimpleDateFormat("M月d日");
    SimpleDateFormat eventTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    NewGameListAdapter gameListAdapter;
    /**
     * Label of the last date header added. It is kept across pages so a page that continues the
     * same date does not repeat the header, and it is cleared when a refresh result arrives.
     */
    String lastDateKey;
    LoadMoreView loadMoreView;
    PageInfo pageInfo;
    RecyclerView recyclerView;
    /**
     * Read by the load, failure and retry paths to tell a pull-to-refresh apart from a first load
     * or paging.
     */
    boolean refreshing = false;
    private String statPageName = "xy_sf";

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void onCreate(Bundle b) {
        super.onCreate(b);
        setPageMode(17);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 
     * 内容 布局
     */
    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.first_release_page);
        this.recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new ExpandableItemDecoration());
        this.recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        // With no item animator, replacing or extending the list runs no default change
        // animations.
        this.recyclerView.setItemAnimator(null);
        this.gameListAdapter = new NewGameListAdapter(getContext());
        this.gameListAdapter.setDownloadStyle(true, 670);
        this.gameListAdapter.statInfo = new StatInfo("", this.statPageName, "", "");
        // The footer is tied to the adapter and sends retries to this fragment's onRetry.
        this.loadMoreView = LoadMoreView.createWithNoMore(this.gameListAdapter, this);
        this.recyclerView.setAdapter(this.gameListAdapter);
        this.stateController.setRetryListener(new FirstReleaseRetryListener(this));
        this.refresh2();
    }

    /**
     * ToolBar 设置状态
     */
    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
    }

    @Override
    public final boolean isRecyclable() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logs a "block_show" event each time the page becomes visible to the user.
            StatManager.getInstance().recordWithThree("block_show", this.statPageName, null, null);
        }
    }

    /**
     * 
     * 下拉刷新
     */
    @Override
    protected final void setupPtrHeader(PtrFrameSetup headerConfig) {
        super.setupPtrHeader(headerConfig);
        headerConfig.setPtrHandler(new FirstReleaseRefreshHandler(this));
    }

    final void refresh2() {
        this.pageInfo = null;
        this.stateController.showLoadingState();
        requestData(1, false);
    }

    void requestData(int pageNo, boolean append) {
        // pageNo and append are passed into the request, which runs with a
        // FirstReleaseRequestCallback bound to this fragment.
        NetworkRequestManager.getInstance().execute(new GameEventRecommendRequest(1020, 3, -30, 30, pageNo, 10, append), new FirstReleaseRequestCallback(this));
    }

    static void requestFirstPage(FirstReleaseFragment fragment, int pageNo, boolean append) {
        fragment.requestData(1, true);
    }

    static void onDataLoaded(FirstReleaseFragment fragment, RecommendBlockData blockData, ArrayList<DownLoadItemDataWrapper> gameList) {
        // A refresh result closes the pull header as successful and clears lastDateKey, so the
        // first date group gets its header again.
        if (fragment.refreshing) {
            fragment.ptrHeaderConfig.onRefreshComplete(true);
            fragment.lastDateKey = null;
        }
        // Items are built in display order: the block if present, then for each date group an
        // optional header followed by the adapter's items for its games. gameList must be
        // non-null, and an empty list yields only the block.
        List items = new ArrayList<>();
        if (blockData != null) {
            items.add(blockData);
        }
        if (gameList.size() > 0) {
            // Suppose the previous page ended under label A, and this page holds two games for A
            // and one for B. No header is added for A, a B header goes before B's game, and
            // lastDateKey becomes B.
            for (Map.Entry<String, ArrayList<DownLoadItemDataWrapper>> entry : fragment.groupByDate(gameList).entrySet()) {
                String key = entry.getKey();
                ArrayList<DownLoadItemDataWrapper> value = entry.getValue();
                // a date header is inserted only when the date changes
                if (!key.equals(fragment.lastDateKey)) {
                    fragment.lastDateKey = key;
                    TitleItemData titleData = new TitleItemData();
                    titleData.title = key;
                    titleData.viewType = 10003;
                    items.add(titleData);
                }
                items.addAll(fragment.gameListAdapter.buildItemList(value));
            }
        }
        if (!fragment.refreshing && !PageInfo.isFirstPage(fragment.pageInfo)) {
            // A later page is added to the existing list, while a refresh or first page replaces
            // it. Both are posted, so the adapter changes after this call returns.
            fragment.recyclerView.postDelayed(new FirstReleaseAddListRunnable(fragment, items), 0L);
        } else {
            fragment.recyclerView.postDelayed(new FirstReleaseUpdateListRunnable(fragment, items), 0L);
        }
        if (PageInfo.isLastPage(fragment.pageInfo)) {
            fragment.loadMoreView.showNoMore();
        } else {
            fragment.loadMoreView.showLoadMore();
        }
    }

    static void onDataLoadFailed(FirstReleaseFragment fragment) {
        // During a refresh the current content stays and only the pull header closes. Otherwise a
        // failure on the first page shows the full error state, and a failure on a later page
        // shows a retry footer and a toast.
        if (!fragment.refreshing) {
            if (PageInfo.isFirstPage(fragment.pageInfo)) {
                fragment.stateController.showErrorState();
            } else {
                fragment.loadMoreView.showLoadError();
                ToastUtil.show("数据加载失败，请重试");
            }
        }
        fragment.ptrHeaderConfig.onRefreshComplete(false);
    }

    @Override
    public final void onRetry() {
        // Requests pageInfo's nextPage only when no refresh is running and pages remain.
        if (!this.refreshing && this.pageInfo != null && this.pageInfo.currPage < this.pageInfo.totalPage) {
            requestData(this.pageInfo.nextPage, false);
        }
    }

    /**
     * Groups games by date label in first-seen order, and games with the same label that are not
     * adjacent still join one group. Labels A, B, A give {A: [1st, 3rd], B: [2nd]}. A game whose
     * label is null or empty is dropped.
     */
    private LinkedHashMap<String, ArrayList<DownLoadItemDataWrapper>> groupByDate(List<DownLoadItemDataWrapper> gameWrapperList) {
        LinkedHashMap<String, ArrayList<DownLoadItemDataWrapper>> result = new LinkedHashMap<>();
        if (gameWrapperList != null) {
            for (DownLoadItemDataWrapper gameWrapper : gameWrapperList) {
                String key = formatDateLabel(gameWrapper.getGame().getEventTime());
                if (!TextUtils.isEmpty(key)) {
                    if (!result.containsKey(key)) {
                        ArrayList<DownLoadItemDataWrapper> value = new ArrayList<>();
                        value.add(gameWrapper);
                        result.put(key, value);
                    } else {
                        result.get(key).add(gameWrapper);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the today string, the yesterday string or the month-day label plus "上线". An empty
     * time, or any exception while parsing or formatting, returns null.
     */
    private String formatDateLabel(String dateStr) {
        String labelStr = null;
        boolean isDateStrEmpty = TextUtils.isEmpty(dateStr);
        try {
            if (!isDateStrEmpty) {
                Date createAt = this.eventTimeFormat.parse(dateStr);
                String eventDateStr = this.dayLabelFormat.format(createAt);
                String todayDateStr = this.dayLabelFormat.format(new Date());
                Calendar cal = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so cal now holds the same time one day earlier for the
                // yesterday check.
                cal.add(5, -1);
                if (todayDateStr.equals(eventDateStr)) {
                    labelStr = getContext().getString(R.string.new_games_today);
                } else if (this.dayLabelFormat.format(cal.getTime()).equals(eventDateStr)) {
                    labelStr = getContext().getString(R.string.new_games_yesterday);
                } else {
                    labelStr = eventDateStr + "上线";
                }
            }
        } catch (Exception e) {
        }
        return labelStr;
    }
}
