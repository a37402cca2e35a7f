/*
 * Shows the download-management list. At inflate time, items are loaded on an IO thread, and each
 * download sits in the adapter's list as a ColumnGameItem of type 5 alongside recommendation
 * columns. The recommendation request carries the ids of those downloads. Broadcast download and
 * package events reach onNotify, which inserts a row for a new task, removes rows on cancel or
 * install, and hands every other event to GameItemStateDispatcher with the current download
 * wrappers. The adapter's dataList is the only store, and getDownloadItems rebuilds the download
 * view of it on every call. inflateContent creates the adapter, paging and context objects that
 * onNotify and the static helpers read.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManger;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.taskexecutor.loader.CommonDataLoaderWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentToolBar;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnGameItem;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

/**
 * Desc: 下载管理
 */
@RegisteredEvents(value = {
        "base_biz_download_event_new_download_task",
        "base_biz_download_event_prepare",
        "base_biz_download_event_receive_file_length",
        "base_biz_download_event_pause",
        "base_biz_download_event_resume",
        "base_biz_download_event_cancel",
        "base_biz_download_event_complete",
        "base_biz_download_event_error",
        "base_biz_download_event_icon_downloaded",
        "base_biz_download_event_progress_update",
        "base_biz_download_event_pending",
        "base_biz_delete_download_record_complete",
        "base_biz_package_installed",
        "base_biz_package_start_silent_install",
        "base_biz_package_start_extracting_data_package",
        "base_biz_package_extracting_data_package",
        "base_biz_package_clear_installing_or_extracting_state",
        "base_biz_download_event_retry",
        "base_biz_download_event_queue",
        "base_biz_download_event_stop",
        "notification_download_check_begin",
        "notification_download_check_end",
        "notification_install_check_begin",
        "notification_install_check_end"
})
public class DownLoadManagerFragment extends BizSubFragmentWraper {

    /**
     * 下载应用展示列表
     */
    NGStateRecyclerView stateRecyclerView;
    // Footer created in its no-more state; updateEmptyState hides it when the list is empty.
    LoadMoreView loadMoreView;

    /**
     * 列表对应的适配器
     */
    RecyclerAdapter<RecommendItem> adapter;

    /**
     * 功能使用RecommandItem模型
     */
    private List<RecommendItem> recommendItems = null;

    // Paging for the recommendation request, set in inflateContent to column page 1 with 5 columns
    // per page.
    RecommendPage recommendPage;
    // Request context whose currentPage is set once, while downloadingGames is refilled before
    // each recommendation request.
    RecommendContext recommendContext;

    Map<String, DownLoadItemDataWrapper> itemWrappers = null;

    // Header shown while there are no downloads. It is removed before the first download row is
    // added and re-added after the last one is removed.
    DownLoadHeaderViewHolder emptyStateHolder;

    /**
     * 带上正在下载的游戏，请求推荐栏目
     */
    static void loadRecommendColumns(DownLoadManagerFragment fragment) {
        // Collects each current download's game id as a string, so ids 12 and 7 give ["12", "7"]
        // in the request context.
        List<String> gameIds = new ArrayList<>();
        for (DownLoadItemDataWrapper wrapper : fragment.getDownloadItems()) {
            gameIds.add(String.valueOf(wrapper.getGameId()));
        }
        fragment.recommendContext.downloadingGames = gameIds.toArray(new String[gameIds.size()]);
        // The response goes to RecommendRequestListener, which is given this fragment.
        NetworkRequestManager.getInstance()
                .sendRequest(new RecommendColumnRequest(fragment.recommendPage, "9app_down_manage", fragment.recommendContext),
                        new RecommendRequestListener(fragment));
    }

    /**
     * 开关打开时添加免流量下载的头部
     */
    static void addFreeFlowHeader(DownLoadManagerFragment fragment) {
        // The header is added only when the adapter exists and the dynamic config flag
        // "dayuka_enable" is true; otherwise nothing changes.
        if (fragment.adapter != null && DynamicConfigCenter.getInstance().getBoolean("dayuka_enable")) {
            FreeFlowHeaderViewHolder freeFlowHolder = new FreeFlowHeaderViewHolder(fragment.stateRecyclerView);
            freeFlowHolder.setTitle(fragment.getContext().getResources().getString(R.string.txt_free_flow_download));
            // The click listener receives both the fragment and this holder.
            freeFlowHolder.clickListener = new FreeFlowClickListener(fragment, freeFlowHolder);
            fragment.adapter.addHeader(freeFlowHolder);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        // Returns null until inflateContent has found the state view.
        return stateRecyclerView != null ? stateRecyclerView.getRecyclerView() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        setContentLayout(R.layout.main_my_games_download_manager_page);

        // paused being true here means the content is being built again. This is reported once as
        // an "act_recycle_fragment" stat event with this class name, and the flag is cleared.
        if (paused) {
            // 页面重建
            paused = false;
            WaEvent event = WaEvent.create("act_recycle_fragment");
            event.addParam("fragment_rebuild", getClass().getName());
            WaStatUtils.sendEvent("ctBase", event);
        }

        //1、初始化列表
        stateRecyclerView = (NGStateRecyclerView) findRootViewById(R.id.ng_state_view);
        stateRecyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext()));
        addOnScrollListeners(stateRecyclerView);
        // Item animations are turned off, so inserts and removals redraw without animation.
        stateRecyclerView.setItemAnimator(null);

        //3、设置列表的数据源
        recommendItems = new ArrayList<RecommendItem>();

        //4、将游戏单元的适配器注入
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry(new RecommendItemTypeResolver(this));
        DownLoadHolderBinder holderBinder = new DownLoadHolderBinder(this);
        // Registers view type 1 as a column title, 3 and 2 as horizontal and vertical holders from
        // factories, and 5 as a download row. Type 5 must match the check in getDownloadItems.
        viewTypeRegistry.registerWithLifecycle(1, R.layout.recommend_column_title_view, RCTitleViewHolder.class, holderBinder);
        viewTypeRegistry.registerFactory(3, new DownLoadHorizontalHolderFactory(this));
        viewTypeRegistry.registerFactory(2, new DownLoadVerticalHolderFactory(this));
        viewTypeRegistry.registerWithLifecycle(5,
                R.layout.main_my_games_download_manager_recyclerview_item,
                DownloadManagerRecyclerViewViewHolder.class, holderBinder);

        // The adapter is built over recommendItems; later code reads items through
        // adapter.dataList.
        adapter = new RecyclerAdapter<>(getContext(), recommendItems, viewTypeRegistry);

        //设置“没有更多”
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new DownLoadLoadMoreListener(this));

        stateRecyclerView.setAdapter(adapter);

        //设置空白头
        emptyStateHolder = new DownLoadHeaderViewHolder(stateRecyclerView);

        //分页信息
        recommendPage = new RecommendPage();
        recommendPage.columnPage = 1;
        recommendPage.columnSize = 5;
        //上下文信息
        recommendContext = new RecommendContext();
        recommendContext.currentPage = "xzgl";

        //5、开始加载数据
        CommonDataLoaderWrapper<List<RecommendItem>> loader = new CommonDataLoaderWrapper<>();
        // DownLoadDataProvider produces the download list on an IO thread and hands it to
        // DownLoadDataCallback; both hold this fragment.
        loader.threadType = ThreadType.IO;
        loader.dataProvider = new DownLoadDataProvider(this);
        loader.dataCallback = new DownLoadDataCallback(this);
        loader.build().start();

        // Announces entry to the download manager page after the loader has been started.
        BizMessage msg = BizMessage.obtain("enter_download_manager_page");
        GenericFramework.getInstance().getEnvironment().sendNotification(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Nothing is set on the toolbar.
    @Override
    protected final void setViewState2(SubFragmentToolBar toolBar) {
    }

    // Counts every adapter item, recommendations included, so a page with only recommendation
    // columns still shows content. Only a fully empty list hides the footer and shows the empty
    // tip.
    final void updateEmptyState() {
        List<RecommendItem> list = adapter.dataList;
        if (list != null && list.size() > 0) {
            //隐藏空白图
            stateController.showContent();
        } else {
            //更新列表没有更多，并展示空白图
            loadMoreView.hide();
            stateController.showEmpty(app.getString(R.string.download_manger_empty_tips));
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Events that arrive while the fragment is not attached to an activity are dropped.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if ("base_biz_download_event_new_download_task".equals(msg.name)) {
            DownloadRecord record = (DownloadRecord) msg.bundle.getParcelable("download_record");
            //开始一个新的下载任务
            if (getDownloadItems().size() == 0) {
                adapter.removeHeader(emptyStateHolder);
            }
            //更新列表信息
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(record);
            ColumnGameItem item = new ColumnGameItem();
            item.gameItem = wrapper;
            // New tasks go to position 0 of the data list, so the newest download is listed first.
            adapter.addData(item, 0);
            //通知主页面更新链接数量
            notifyDownloadCountChanged();
            updateEmptyState();
        } else if ("base_biz_download_event_cancel".equals(msg.name)) {
            //移除一个下载任务
            DownloadRecord record = (DownloadRecord) msg.bundle.getParcelable("download_record");
            //更新列表信息
            if (record != null) {
                // If the bundle has no record, the list is left unchanged; the installed branch
                // below does the same when the info is missing.
                removeDownloadItem(record.gameId, record.pkgName, true);
                updateEmptyState();
            }
        } else if ("base_biz_package_installed".equals(msg.name)) {
            final InstalledGameInfo data = (InstalledGameInfo) msg.bundle.getParcelable("installed_game_info");
            // 更新列表信息
            if (data != null) {
                removeDownloadItem(data.gameId, data.packageName, true);
                updateEmptyState();
            }

        } else {
            // Every other registered event, such as progress, pause or error, goes to the
            // dispatcher with a fresh list of download wrappers and a DownLoadStateListener for
            // this fragment.
            GameItemStateDispatcher.getInstance().dispatchEvent(msg, getDownloadItems(), new DownLoadStateListener(this));
        }
    }

    /**
     * 获取所有下载链接包装列表
     */
    final List<DownLoadItemDataWrapper> getDownloadItems() {
        // Builds a new list on each call, keeping only type-5 items and taking their wrapper. For
        // dataList [download A, title, download B] it returns [A, B], and callers may change that
        // list without touching the adapter.
        List<DownLoadItemDataWrapper> downLoadItemDataWrappers = new ArrayList<>();
        for (RecommendItem recommendItem : adapter.dataList) {
            if (recommendItem.itemType == 5) {
                downLoadItemDataWrappers.add(((ColumnGameItem)recommendItem).gameItem);
            }
        }
        return downLoadItemDataWrappers;
    }

    /***
     * 列表滚动到顶部
     */
    @Override
    public final void refresh4() {
        super.refresh4();
        // Scrolls only when the list view exists.
        if (stateRecyclerView != null && stateRecyclerView.getRecyclerView() != null) {
            stateRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * 从列表中移除掉下载项
     */
    private void removeDownloadItem(int gameId, String pkgName, boolean includeItem) {

        //获取下载项的索引
        List<DownLoadItemDataWrapper> downLoadItems = getDownloadItems();
        // Finds the first wrapper with the same game id whose package name matches, or any package
        // name when pkgName is empty. index is its position among download items only.
        int index = -1;
        Iterator<DownLoadItemDataWrapper> iterator = downLoadItems.iterator();
        while (iterator.hasNext()) {
            DownLoadItemDataWrapper wrapper = iterator.next();
            if (wrapper.getGameId() == gameId
                    && (TextUtils.isEmpty(pkgName) || pkgName.equals(wrapper.getPkgName()))) {
                index = downLoadItems.indexOf(wrapper);
                // Removing through the iterator changes only the local copy; the adapter is
                // changed below.
                iterator.remove();
                break;
            }
        }


        //从适配器中移除
        if (index >= 0) {
            // Removes the item at the found index from the adapter's data.
            adapter.removeData(index);
            //列表为空时显示空白头
            if (getDownloadItems().size() == 0) {
                adapter.removeHeader(emptyStateHolder);
                adapter.addHeader(emptyStateHolder);
                stateRecyclerView.setStateByCode(0);
            }
        }
        // The whole list is refreshed and the count broadcast even when no match was found.
        adapter.notifyDataSetChanged();

        notifyDownloadCountChanged();
    }

    /**
     * 通知我的页面更新下载数量。
     * 新链接、更新、删除了，需要使用该函数更新个数
     */
    final void notifyDownloadCountChanged() {
        // Broadcasts the current number of download rows under "count"; three download rows and
        // two columns give 3.
        Bundle bundle = new Bundle();
        bundle.putInt("count", getDownloadItems().size());
        BizMessage msg = BizMessage.obtainWithBundle("base_biz_my_games_download_app_count", bundle);

        GenericFramework.getInstance().getEnvironment().sendNotification(msg);
    }
}
