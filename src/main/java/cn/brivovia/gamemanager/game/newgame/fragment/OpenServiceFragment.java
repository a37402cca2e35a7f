/*
 * Shows a paged list of game events grouped into day ranges and requests 10 items per page.
 * loadNextDays steps through the ranges in a fixed order: 0, 1, 2, -1, then -99999. loadPage sends
 * currentState's day offset and request type, with OpenServiceRequestCallback as the listener.
 * onDataLoaded adds a title row when a new range starts, then appends or replaces the adapter data
 * through posted runnables. Pull-to-refresh copies currentState into savedState and restarts at
 * day 0, and on failure restoreState copies savedState back. The "stat_info" extra chooses both
 * the stat name and the type sent with each request.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.newgame.adapter.NewGameListAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.ExpandableItemDecoration;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.GameEventListRequest;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class OpenServiceFragment extends BizSubFragmentWraper implements OnRetryListener {

    RecyclerView recyclerView;

    NewGameListAdapter adapter;

    LoadMoreView loadMoreView;

    /**
     * Sent as the first argument of every GameEventListRequest.
     */
    private int statType = 1;

    /**
     * True from saveStateForRefresh until the next load succeeds or fails. While it is true,
     * onRetry does nothing and failures show no error view or toast.
     */
    boolean refreshing = false;

    /**
     * Lets only the first title row after a fresh load or a refresh hide its item decoration.
     */
    boolean titleShown = false;

    /**
     * currentState is the position being loaded; savedState holds the position from before a
     * refresh, so a failed load can return to it.
     */
    LoadState currentState = new LoadState();

    LoadState savedState = new LoadState();

    private String statName = "xy_kcb";

    void onDataLoaded(ArrayList list) {
        // Read before the flag is cleared, because it later decides between replacing and
        // appending.
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            completeRefresh(true);
            refreshing = false;
            titleShown = false;
        }
        List items = new ArrayList<>();
        // A title row starts each new day range
        if (currentState.lastDayOffset != currentState.dayOffset) {
            TitleItemData data = new TitleItemData();
            String title = "";
            // Each known offset has a fixed title; any other offset leaves the title empty.
            switch (currentState.dayOffset) {
                case -99999:
                    title = "\u5386\u53f2";
                    break;
                case -1:
                    title = "\u6628\u5929";
                    break;
                case 0:
                    title = "\u4eca\u65e5";
                    break;
                case 1:
                    title = "\u660e\u65e5";
                    break;
                case 2:
                    title = "\u672a\u67653\u5929";
                    break;
                default:
                    break;
            }
            data.title = title;
            data.viewType = 10003;
            if (!titleShown) {
                data.showItemDecoration = false;
                titleShown = true;
            }
            items.add(data);
        }
        items.addAll(adapter.buildItemList(list));
        // Data is appended when no refresh is running and either PageInfo reports a later page or
        // the adapter already holds rows. A refresh, or a first page on an empty adapter, replaces
        // the data. For example, page 1 of day 1 after day 0 rows have loaded is appended.
        if (!wasRefreshing && (!PageInfo.isFirstPage(currentState.pageInfo) || !adapter.dataList.isEmpty())) {
            // Posting with no delay applies the adapter change from the list view's queue, after
            // the current pass.
            recyclerView.postDelayed(new OpenServiceAppendRunnable(this, items), 0L);
        } else {
            recyclerView.postDelayed(new OpenServiceSetDataRunnable(this, items), 0L);
        }
        PageInfo.hasNext(currentState.pageInfo);
        loadMoreView.showHasMore();
    }

    /** Ends the pull-to-refresh header's refresh; a page without that header has none to end. */
    private void completeRefresh(boolean success) {
        if (ptrHeaderConfig != null) {
            ptrHeaderConfig.onRefreshComplete(success);
        }
    }

    boolean isFirstPage(PageInfo info) {
        // A null page info counts as the first page.
        return info == null || info.currPage == 1;
    }

    void saveStateForRefresh() {
        // The four fields are copied before currentState is reset to day 0, type 1, lastDayOffset
        // -1 and no page info; pageInfo is copied by reference.
        refreshing = true;
        savedState.dayOffset = currentState.dayOffset;
        savedState.requestType = currentState.requestType;
        savedState.lastDayOffset = currentState.lastDayOffset;
        savedState.pageInfo = currentState.pageInfo;
        currentState.dayOffset = 0;
        currentState.requestType = 1;
        currentState.lastDayOffset = -1;
        currentState.pageInfo = null;
    }

    void onLoadFailed() {
        if (!refreshing) {
            // Only a failure on the first page of day 0 shows the full-page error; any later
            // failure shows the footer error and a toast.
            if (PageInfo.isFirstPage(currentState.pageInfo) && currentState.dayOffset == 0) {
                stateController.showError();
            } else {
                loadMoreView.showError();
                ToastUtil.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
        // Runs on every failure, so currentState takes savedState's values even when no refresh
        // had saved them.
        restoreState();
        completeRefresh(false);
        refreshing = false;
    }

    // Moves on to the next day range once the current one has no more pages
    void loadNextDays() {
        // Each step clears the page info and requests page 1 of the next range: 0 to 1 with type
        // 1, 1 to 2 with type 3, 2 to -1 with type 1, and -1 to -99999 with type 99998. At -99999
        // or any other offset nothing happens.
        if (currentState.dayOffset == 0) {
            currentState.dayOffset = 1;
            currentState.requestType = 1;
            currentState.pageInfo = null;
            loadPage(1, false);
        } else if (currentState.dayOffset == 1) {
            currentState.dayOffset = 2;
            currentState.requestType = 3;
            currentState.pageInfo = null;
            loadPage(1, false);
        } else if (currentState.dayOffset == 2) {
            currentState.dayOffset = -1;
            currentState.requestType = 1;
            currentState.pageInfo = null;
            loadPage(1, false);
        } else if (currentState.dayOffset == -1) {
            currentState.dayOffset = -99999;
            currentState.requestType = 99998;
            currentState.pageInfo = null;
            loadPage(1, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(17);
        Bundle args = getExtras();
        if (args != null) {
            // Without extras, statType stays 1 and statName stays "xy_kcb". With extras, 0 gives
            // "xy_kcb" and any other value, including the default 1, gives "kf".
            statType = args.getInt("stat_info", 1);
            statName = (statType == 0) ? "xy_kcb" : "kf";
        }
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_open_test_games);

        recyclerView = (RecyclerView) findRootViewById(R.id.recyclerview);
        Context context = getContext();
        adapter = new NewGameListAdapter(context);
        adapter.setDownloadStyle(true, 670);
        adapter.statInfo = new StatInfo("", statName, "", "");
        recyclerView.addItemDecoration(new ExpandableItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        // With no item animator, replacing or appending rows is not animated.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // The footer is tied to the adapter, and its retry calls onRetry on this fragment.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, this);
        stateController.setOnRetryListener(new StateReadyListener(this));

        // The first page loads as soon as the content is built.
        reloadData();
    }

    @Override
    protected final void setViewState2(ToolBarView mToolBarView) {

    }

    @Override
    protected final void setupPtrHeader(in.srain.cube.views.ptr.PtrFrameSetup header) {
        super.setupPtrHeader(header);
        header.setPtrHandler(new OpenServicePtrHandler(this));
    }

    final void reloadData() {
        // stateController may be null, so the loading view is shown only when it exists.
        if (stateController != null) {
            stateController.showLoading();
        }
        loadPage(1, false);
    }

    void loadPage(int page, boolean resetList) {
        // Sends page size 10 together with the current day offset and request type.
        GameEventListRequest request = new GameEventListRequest(statType, currentState.dayOffset, currentState.requestType,
            page, 10, resetList);
        NetworkRequestManager.getInstance().execute(request, new OpenServiceRequestCallback(this));
    }

    final void restoreState() {
        currentState.dayOffset = savedState.dayOffset;
        currentState.requestType = savedState.requestType;
        currentState.lastDayOffset = savedState.lastDayOffset;
        currentState.pageInfo = savedState.pageInfo;
    }

    @Override
    public final void onRetry() {
        // Ignored during a refresh or before any page info has arrived. For example, with currPage
        // 2 of totalPage 3 the next page is requested; at the last page the load-more runnable is
        // posted after 200 ms instead.
        if (!refreshing) {
            if (currentState.pageInfo != null) {
                if (currentState.pageInfo.currPage < currentState.pageInfo.totalPage) {
                    StatLogger.log("GameEventDetailFragment# load next page");
                    loadPage(currentState.pageInfo.nextPage, refreshing);
                } else {
                    recyclerView.postDelayed(new OpenServiceLoadMoreRunnable(this), 200);
                }
            }
        }
    }

    /**
     * Default values match the start position: day 0, lastDayOffset -1, request type 1 and no page
     * info.
     */
    final class LoadState {
        public int dayOffset = 0;
        public int lastDayOffset = -1;
        public int requestType = 1;
        public PageInfo pageInfo;
        private LoadState() {

        }
    }
}
