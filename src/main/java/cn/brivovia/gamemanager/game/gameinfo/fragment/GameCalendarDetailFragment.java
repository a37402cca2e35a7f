/*
 * One tab of the event calendar: a pull-to-refresh list of game events for one statInfo mode. The
 * list fills by paging, ten games per page, through day ranges in the order today, tomorrow, the
 * next three days, yesterday, history. currentState holds the range and page being fetched, and
 * requestPage sends it along with a new CalendarRequestListener, which appends rows to events and
 * moves to the next range when one is empty. LoadMoreClickListener and AdvanceDayRunnable page
 * further at the bottom. PullHandler snapshots currentState into savedState and restarts from
 * today, and restoreState rolls that back on failure.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.gameinfo.adapter.GameEventAdapter;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.GameEventListRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.GameEvent;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.PtrListView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 开服开测列表
 */
public class GameCalendarDetailFragment extends BizSubFragmentWraper implements AbsListView.OnScrollListener,
        NotifyListener {

    /**
     * 开测信息（0）/开服信息（1）
     */
    int statInfo = 0;

    /**
     * 当前页
     */
    PageState currentState = new PageState();

    /**
     * 恢复用
     */
    PageState savedState = new PageState();

    /**
     * 临时存放统计标识
     */
    String statTag = "";

    /**
     * 是否正在执行下拉刷新操作
     */
    boolean refreshing = false;

    /**
     * 本轮刷新是否已清空列表（每轮刷新只清空一次，保证多页加载时数据不丢失）
     */
    boolean listCleared = false;

    /**
     * 下拉刷新触发后置为 true，在滚动回调中处理后清除
     */
    boolean autoLoadPending = false;

    /**
     * Created in inflateContent. The listeners in this package reach the inner list through
     * listView.listView.
     */
    PtrListView listView;

    GameEventAdapter adapter;
    /**
     * Mixes date header rows (isEventGroup) and game rows. Click handling and notification
     * dispatch both index into this same list.
     */
    List<GameEvent> events = new ArrayList<GameEvent>();

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setLayoutMode(1);
        // GameCalendarFragment.createFragment sets stat_info to 0 for the first tab and 1 for the
        // second. Any value other than 0 gets the kfkc_kf tag.
        this.statInfo = getExtras().getInt("stat_info");
        this.statTag = statInfo == 0 ? "kfkc_kc" : "kfkc_kf";
    }

    @Override
    public void onViewCreated(View rootView, Bundle saveInstanceState) {
        super.onViewCreated(rootView, saveInstanceState);
        // The first load runs only when no rows exist yet, so a recreated view keeps the rows
        // already fetched.
        if (events.size() == 0) {
            loadFirstPage();
        }
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {
    }

    @Override
    protected final void inflateContent(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_game_calendar_list);
        listView = (PtrListView) findRootViewById(R.id.listView);
        listView.listView.setOnBottomStyle(true);
        listView.listView.footerView.setBackgroundColor(getResources().getColor(R.color.white));

        adapter = new GameEventAdapter(getActivity(), statInfo);
        // The adapter gets this same list instance, so rows appended by the request listener
        // appear after notifyDataSetChanged.
        adapter.events = events;
        adapter.groupTitle = statTag;
        if (TextUtils.isEmpty(adapter.groupTitle)) {
            adapter.groupTitle = "";
        }
        listView.setAdapter(adapter);

        // 状态页点击重试时重新加载第一页
        stateController.setOnRetryListener(new FirstPageClickListener(this));

        listView.listView.setAutoLoadOnBottom(true);
        // The image loader's scroll listener goes on the inner list, while this fragment's
        // onScroll is registered on the outer PtrListView below.
        listView.listView.setOnScrollListener(new ImageLoaderBase.ScrollLoadListener(ImageLoaderManager.getInstance(), true, true));

        // 设置下拉刷新监听
        listView.setPtrHandler(new PullHandler(this));

        // 设置滑到底加载更多监听
        listView.listView.setOnBottomListener(new LoadMoreClickListener(this));

        listView.listView.setOnItemClickListener(new GameItemClickListener(this));
        listView.setOnScrollListener(this);

        // ==== 消息注册 ====
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_prepare", this);
        // Every topic registered here has a matching unregister in onDestroy, so a topic added to
        // one list must be added to the other.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_receive_file_length", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_pause", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_resume", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_cancel", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_complete", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_error", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_progress_update", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_pending", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_delete_download_record_complete", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_package_installed", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_package_uninstalled", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_package_start_silent_install", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_package_start_extracting_data_package", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_package_extracting_data_package", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_package_clear_installing_or_extracting_state", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_retry", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_queue", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_stop", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_follow_state_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_has_upgrade_app_list", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_network_state_changed", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_follow_state_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("subscribe_action_fail", this);
    }


    @Override
    public void onDestroy() {
        // ==== 消息注销 ====
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_prepare", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_receive_file_length", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_pause", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_resume", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_cancel", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_complete", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_error", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_progress_update", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_pending", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_delete_download_record_complete", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_package_installed", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_package_uninstalled", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_package_start_silent_install", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_package_start_extracting_data_package", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_package_extracting_data_package", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_package_clear_installing_or_extracting_state", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_retry", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_queue", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_stop", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_follow_state_change", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_has_upgrade_app_list", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_network_state_changed", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_follow_state_change", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("subscribe_action_fail", this);
        // super.onDestroy runs only after every topic has been unregistered, so no more
        // notifications reach onNotify.
        super.onDestroy();
    }

    /**
     * 加载第一页数据
     */
    final void loadFirstPage() {
        // isRefresh false goes only into the request. The error display in CalendarRequestListener
        // reads the refreshing field instead.
        stateController.showLoading();
        requestPage(1, false);
    }

    /**
     * 加载指定页的数据
     */
    void requestPage(int curPage, boolean isRefresh) {
        //页码（从1开始数） 每次加载10个游戏
        NetworkRequestManager.getInstance().execute(
                new GameEventListRequest(statInfo, currentState.dayIndex, currentState.dayRange, curPage, 10, isRefresh), new CalendarRequestListener(this));
    }

    /**
     * Sets the footer from pageInfo. totalPage 0 shows the no-more text on the state page, except
     * during a refresh. Anything else, including a null pageInfo, leaves the footer in has-more
     * mode unless the history range is on its last page. Exceptions are logged, not rethrown.
     */
    final void updateLoadState() {
        try {
            // 更新加载更多显示状态
            boolean isEmpty = currentState.pageInfo != null && currentState.pageInfo.totalPage == 0;
            boolean isLastPage = currentState.pageInfo != null && currentState.pageInfo.currPage >= currentState.pageInfo.totalPage;
            if (isEmpty) {
                if (!refreshing) {
                    stateController.showEmptyText(app.getString(R.string.add_settled_game_search_no_more));
                }
            } else {
                // Only history is terminal. For example, currPage 3 of totalPage 3 with dayIndex 1
                // still reports more, because later ranges remain. Reaching the end shows the
                // no-more footer, which NoMoreFooterRunnable hides again 2 seconds later.
                if (isLastPage && currentState.dayIndex == -99999) {
                    // 所有天已加载完毕，显示无更多状态
                    listView.listView.setHasMore(false);
                    listView.listView.setShowFooterWhenNoMore(true);
                    listView.listView.setFooterNoMoreText(app.getString(R.string.add_settled_game_search_no_more));
                    listView.postDelayed(new NoMoreFooterRunnable(this), 2000);
                } else {
                    listView.listView.setHasMore(true);
                }
            }
            listView.listView.updateFooter();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * A null pageInfo counts as a first page, because starting or resetting a range nulls it
     * before the page-1 request.
     */
    static boolean isFirstPage(PageInfo info) {
        return info == null || info.currPage == 1;
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Download, package and follow notifications are applied by the dispatcher directly to the
        // shared events list.
        GameItemStateDispatcher.getInstance().dispatchEvent(msg, events, new GameEventNotifyCallback(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 恢复分页状态变量
     */
    final void restoreState() {
        // Copies all four fields back from the snapshot taken by PullHandler; pageInfo comes back
        // as the same object reference.
        currentState.dayIndex = savedState.dayIndex;
        currentState.dayRange = savedState.dayRange;
        currentState.loadedDayIndex = savedState.loadedDayIndex;
        currentState.pageInfo = savedState.pageInfo;
    }

    /**
     * Ends a pending pull-to-refresh when no auto-load will follow: no more pages, the list is
     * disabled, the list is empty, or the last visible row is more than 5 rows from the end. For
     * example, 30 rows with 0 to 19 visible gives 20 <= 25, so it completes; with 10 to 27
     * visible, 28 > 25, so it waits. Clearing autoLoadPending makes this fire once per refresh.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 下拉刷新等待中，未满足自动加载条件时结束刷新状态
        if (refreshing && autoLoadPending && (!listView.listView.hasMore || !listView.listView.isEnabled()
                || totalItemCount <= 0 || firstVisibleItem + visibleItemCount <= totalItemCount - 5)) {
            autoLoadPending = false;
            listView.refreshComplete(false, true);
        }
    }

    /**
     * Pagination state shared by reference with the listeners and runnables. currentState drives
     * requests, while savedState only holds the snapshot taken when a pull-to-refresh starts.
     */
    final class PageState {//分页参数
        /**
         * 当前查询的日期
         */
        public int dayIndex = 0;

        /**
         * 当前已加载的日期
         */
        public int loadedDayIndex = -1;

        /**
         * 查询天数的范围
         */
        public int dayRange = 1;

        /**
         * 当前分页信息
         */
        public PageInfo pageInfo;
    }
}
