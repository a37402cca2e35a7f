/*
 * Shows a paged list of games for one fixed category and one sort tab. Each game is wrapped so its
 * download button state can be tracked, and framework notifications keep that state current.
 * Loading starts in onViewCreated through reloadFirstPage and requestGameList. The static helpers
 * take the fragment explicitly: onGameListLoaded replaces or extends gameItems together with its
 * key map, and onRequestFinished reports failures and updates the footer. The package-visible
 * fields pageInfo, requestFinished and pendingLoadMore control paging. The views and adapter those
 * helpers touch are created in inflateContent.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.adapter.CrackGameAdapter;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameListRequest;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.PtrListView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

@StatPage(name = "游戏破解列表")
public class CrackGameDetailFragment extends BizSubFragmentWraper implements AbsListView.OnScrollListener, INotify {
    /**
     * This is the sort tab sent with every request. setTabType also maps it to statsTag.
     */
    private int tabType = 0;

    /**
     * This fixed category string is the first argument of every GameListRequest.
     */
    private String category = "破解";
    /**
     * Starts at 0 and is passed unchanged into each request.
     */
    private int sortMode = 0;
    /**
     * Stays empty until setTabType receives 0, 4 or 5. Any other tab keeps whatever value it
     * already had.
     */
    String statsTag = "";

    /**
     * The adapter receives this same list object as its items, and GameItemStateDispatcher
     * receives it too. It must therefore be cleared and refilled in place, never reassigned.
     */
    List<DownLoadItemDataWrapper> gameItems = new ArrayList<>();
    /**
     * Holds the same wrappers as gameItems, keyed by "gameId_packageName", so
     * both must be cleared and filled together.
     */
    Map<String, DownLoadItemDataWrapper> wrapperByGameKey = new HashMap<>();

    /**
     * 数据用的是pageinfo是否是第一页
     */
    static boolean isFirstPage(PageInfo pi) {
        // A null pageInfo counts as the first page, so a failure before any page info exists shows
        // the full error state rather than a toast.
        return pi == null || pi.currPage == 1;
    }

    /**
     * Page numbers start at 1, as reloadFirstPage shows.
     */
    static void loadPage(CrackGameDetailFragment fragment, int page, boolean isBack) {
        fragment.requestGameList(page, isBack);
    }

    // 第一页时先清空旧数据，再把游戏加入列表
    static void onGameListLoaded(CrackGameDetailFragment fragment, ArrayList<Game> list) {
        // On page 1 the old rows are dropped first. On later pages the new games are appended. If
        // a key repeats, the map keeps only the newest wrapper while the list keeps both.
        if (isFirstPage(fragment.pageInfo)) {
            fragment.wrapperByGameKey.clear();
            fragment.gameItems.clear();
        }
        for (Game game : list) {
            // Null games in the response are skipped and never reach the list or the map.
            if (game != null) {
                DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
                DownloadHelper.syncDownloadState(wrapper);
                // Key example: game id 12 with package a.b gives "12_a.b".
                fragment.wrapperByGameKey.put(game.getGameId() + "_" + game.getPackageName(), wrapper);
                fragment.gameItems.add(wrapper);
            }
        }
        // After the per-item syncs, the whole list is passed again, including wrappers kept from
        // earlier pages.
        DownloadHelper.syncDownloadStates(fragment.gameItems);
        // The adapter reads gameItems directly, so new rows appear only after this refresh.
        fragment.adapter.notifyDataSetChanged();
    }

    static void onRequestFinished(CrackGameDetailFragment fragment) {
        // When requestFinished is false, a first-page failure replaces the content with the error
        // state. A later-page failure keeps the existing rows and only shows a toast.
        if (!fragment.requestFinished) {
            if (isFirstPage(fragment.pageInfo)) {
                fragment.stateController.showError();
            } else {
                ToastUtil.show("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
        // Whatever the outcome, the footer state is recomputed and finishLoad is called.
        fragment.updateLoadMoreState();
        fragment.listView.listView.finishLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载过就不加载了
        if (gameItems.size() == 0) {
            // gameItems is an instance field, so it outlives a rebuilt view of the same fragment.
            // This check relies on that to skip a second request.
            reloadFirstPage();
        }
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentLayout(R.layout.layout_crack_game_content_list);
        listView = (PtrListView) findRootViewById(R.id.listView);
        listView.listView.setOnBottomStyle(true);
        listView.listView.footerView.setBackgroundColor(getResources().getColor(R.color.white));

        // setTabType copies statsTag into the adapter only when an adapter already exists, so a
        // tab type set before this point is not passed to the adapter here.
        adapter = new CrackGameAdapter(getActivity());

        // The list is shared, not copied; see gameItems.
        adapter.items = gameItems;
        listView.setAdapter(adapter);
        stateController.setOnRetryListener(new CrackGameRetryListener(this));

        listView.listView.setAutoLoadOnBottom(true);
        listView.setPtrHandler(new CrackGameRefreshListener(this));

        listView.listView.setOnBottomListener(new CrackGameLoadMoreListener(this));
        listView.listView.setOnItemClickListener(new CrackGameItemClickListener(this));
        // Scroll callbacks go to onScroll, which can start loadNextPage near the end of the list.
        listView.listView.setOnScrollListener(this);
        //注册事件的响应
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_prepare", this);
        // Every name registered here has a matching unregister call in onDestroy. Keep the two
        // lists in step, or a destroyed fragment keeps receiving onNotify calls.
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_receive_file_length", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_pause", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_resume", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_cancel", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_complete", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_error", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_progress_update", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_download_event_pending", this);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_delete_download_record_complete", this);

        // Package, follow, upgrade and network events are also sent to onNotify, along with the
        // download events above.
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
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {

    }

    @Override
    public void onDestroy() {
        // These calls mirror the registrations in inflateContent and run before super.onDestroy.
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_prepare", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_receive_file_length", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_pause", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_resume", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_cancel", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_complete", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_error", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_progress_update", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_pending", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_delete_download_record_complete", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_package_installed", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_package_uninstalled", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_package_start_silent_install", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_package_start_extracting_data_package", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_package_extracting_data_package", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_package_clear_installing_or_extracting_state", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_retry", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_queue", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_stop", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_follow_state_change", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_has_upgrade_app_list", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_network_state_changed", this);
        FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_follow_state_change", this);
        super.onDestroy();
    }

    CrackGameAdapter adapter;

    PtrListView listView;

    // game data
    PageInfo pageInfo;

    /**
     * 重新加载第一页，数据
     */
    final void reloadFirstPage() {
        // The loading state is shown before the first-page request, which is made with isBack
        // false.
        stateController.showLoading();
        requestGameList(1, false);

    }

    /**
     * 发起游戏列表请求
     */
    void requestGameList(int page, boolean isBack) {
        GameListRequest request = new GameListRequest(category, tabType, sortMode, page, isBack);
        // Each request gets a new CrackGameListCallback bound to this fragment.
        NetworkRequestManager.getInstance().execute(request, new CrackGameListCallback(this));
    }

    /**
     * onRequestFinished reads this flag to tell success from failure. onScroll blocks paging while
     * it is false.
     */
    boolean requestFinished = false;

    // 分页加载
    boolean pendingLoadMore = false;

    /**
     * 更新加载更多的显示状态
     */
    final void updateLoadMoreState() {
        try {
            // A totalPage of 0 is treated as an empty result. The whole content area then shows
            // the no-more text, and the footer is not changed.
            boolean showNoMore = pageInfo != null && pageInfo.totalPage == 0;
            if (showNoMore) {
                stateController.showEmptyText(getString(R.string.add_settled_game_search_no_more));
            } else {
                // With currPage 3 and totalPage 3 this is the last page. With currPage 2 and
                // totalPage 3, hasMore stays true. A null pageInfo also lands here and is treated
                // as having more.
                boolean last_page = pageInfo != null && pageInfo.currPage >= pageInfo.totalPage;
                if (last_page) {
                    listView.listView.setHasMore(false);
                    listView.listView.setShowFooterWhenNoMore(true);
                    listView.listView.setFooterNoMoreText(getString(R.string.add_settled_game_search_no_more));
                    // CrackGameFooterResetTask is posted to run 2000 ms later on the list view's
                    // queue.
                    listView.postDelayed(new CrackGameFooterResetTask(this), 2000);
                } else {
                    // 可加载更多
                    listView.listView.setHasMore(true);
                }
            }
            listView.listView.updateFooter();
        } catch (Exception e) {
            StatLogger.w(e);
        }
    }

    /**
     * 设置列表的排序类型及对应的统计标记
     */
    public final void setTabType(int type) {
        tabType = type;
        // Tab 0 maps to pj_rqph, 4 to pj_xysx and 5 to pj_sszk. Any other value leaves statsTag
        // unchanged.
        switch (tabType) {
            case 0: {
                statsTag = "pj_rqph";
            }
            break;
            case 4: {
                statsTag = "pj_xysx";
            }
            break;
            case 5: {
                statsTag = "pj_sszk";
            }
            break;
            default: {
            }
            break;
        }
        if (adapter != null) {
            adapter.statsTag = statsTag;
            // TextUtils.isEmpty is true for both null and "", so the adapter never ends up with a
            // null tag.
            if (TextUtils.isEmpty(adapter.statsTag)) {
                adapter.statsTag = "";
            }
        }
    }

    //下载或和管理相关的消息
    @Override
    public void onNotify(FrameworkMessage message) {
        // Every registered event goes to one dispatcher, together with gameItems and a callback
        // bound to this fragment. This method does not filter by message id.
        GameItemStateDispatcher.getInstance().dispatchEvent(message, gameItems, new CrackGameNotifyCallback(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滑动时根据列表状态触发加载下一页
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging can start only when both flags are true.
        if (requestFinished && pendingLoadMore) {
            // A load starts only when the list has more, is enabled and is not empty, and the last
            // visible row is more than five rows past... more precisely, within the last five
            // rows. Example: with 40 items, first visible 30 and 6 visible, 36 > 35, so it loads.
            // With 5 visible, 35 is not greater than 35, so it waits.
            if (!(!listView.listView.hasMore
                    || !listView.listView.isEnabled()
                    || totalItemCount <= 0
                    || (firstVisibleItem + visibleItemCount) <= (totalItemCount - 5))) {
                loadNextPage();
            }
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The flag is cleared before loadMore, so later onScroll calls cannot start a second load
        // until it is set true again.
        pendingLoadMore = false;
        listView.listView.loadMore();
    }
}
