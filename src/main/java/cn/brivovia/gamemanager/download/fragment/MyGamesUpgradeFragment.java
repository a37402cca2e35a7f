/*
 * Builds and keeps up the list of installed games that have an update waiting. A background task
 * reads the stored JSON of upgradable apps and keeps only packages found in the installed-game
 * cache, pairing each with any existing download record. On completion it builds the adapter and
 * view types, reports the list for recommendations and broadcasts the count. After that, bus
 * notifications about downloads, installs and uninstalls patch the items through the package-keyed
 * map, which holds the same item objects as the list. The upgrade-all button queues a batch
 * download for items with no record and asks the download module to resume the others.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.installed.pojo.NewGamePkgInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.NGAsyncTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.InstalledGameItem;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的游戏-更新页面
 * 显示可更新列表
 */
@RegisteredEvents({
        "base_biz_download_event_new_download_task",
        "base_biz_package_uninstalled",
        "base_biz_has_upgrade_app_list",
        "base_biz_download_event_cancel",
        "base_biz_delete_download_record_complete",
        "base_biz_package_installed",
        "base_biz_installed_games_loaded",
        "base_biz_download_event_pending",
        "base_biz_download_event_queue"
})
public class MyGamesUpgradeFragment extends BizSubFragmentWraper implements View.OnClickListener {
    /**
     * 选项卡内容
     */
    List<RecommendItem> upgradableItems;
    /**
     * 显示游戏列表的列表控件
     */
    NGStateRecyclerView recyclerView;
    /**
     * 列表底部的加载更多
     */
    LoadMoreView loadMoreView;
    /**
     * 列表适配器
     */
    RecyclerAdapter<RecommendItem> adapter;
    /**
     * 漂浮动画帮助类
     */
    FlyAnimationStarter flyAnimationHelper;
    /** 推荐参数 */
    RecommendContext recommendContext;
    /** 推荐参数 */
    RecommendPage recommendPage;
    /**
     * PackageManager
     */
    PackageManager packageManager;
    // Shown only while the package map is non-empty; updateUpgradeAllVisibility switches it
    // together with the empty header.
    private View upgradeAllButton;
    /**
     * 可更新列表里的元素映射
     */
    private Map<String, InstalledGameItem> upgradableItemsByPackage;
    /**
     * 可更新列表的json
     */
    private JSONObject upgradableAppsJson;
    /** 已安装游戏列表是否已加载过 */
    private boolean installedGamesLoaded;
    /** 若通过传参进入，则在拿到列表后处理该游戏 */
    private int gameId;
    // Set when a non-zero game_id extra arrives, and cleared in onPostExecute once the matching
    // item has had its upgrade download started.
    private boolean pendingGameScroll;

    // Created the first time the list is found empty, then reused as an adapter header.
    private DepthPathCollector emptyView;

    /** dataStatPageId */
    private final String pageId = "yxgx";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayoutMode(1);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        // Returns whatever updateEmptyLayout yields, or null before inflateContent has created the
        // list.
        return recyclerView != null ? recyclerView.updateEmptyLayout() : null;
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentLayout(R.layout.main_my_games_upgrade_page);

        // The inherited paused flag marks an instance rebuilt by the system; it is reset at once
        // so each rebuild is reported only once.
        if (paused) { // 曾被系统回收实例并重建。
            paused = false;
            WaEvent event = WaEvent.create("act_recycle_fragment");
            event.addParam("fragment_rebuild", this.getClass().getName());
            WaStatUtils.sendEvent("ctBase", event); // 上报WA
        }

        // Both collections are recreated so a rebuilt view starts with no stale items; the load
        // task fills them.
        upgradableItemsByPackage = new HashMap<>();
        upgradableItems = new ArrayList<>();

        packageManager = appContext.getPackageManager();
        recyclerView = (NGStateRecyclerView) findRootViewById(R.id.lvUpgradeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        upgradeAllButton = findRootViewById(R.id.btnUpgradeAll);
        upgradeAllButton.setOnClickListener(this);

        // getInt yields 0 when the extra is absent, so 0 means no target game and nothing is left
        // pending.
        gameId = getExtras().getInt("game_id");
        if (gameId != 0) {
            pendingGameScroll = true;
        }

        // 半异步加载
        UpgradableAppsLoadTask upgradableAppsLoadTask = new UpgradableAppsLoadTask();
        // loadUpgradableApps runs on a background thread; the adapter and views are only touched
        // afterwards, in onPostExecute.
        upgradableAppsLoadTask.execute();
    }

    @Override
    protected final void setViewState2(ToolBarView backableTitleBar) {
        // do nothing
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // Scrolling needs both the list and its layout, so it is skipped before inflation.
        if (recyclerView != null && recyclerView.updateEmptyLayout() != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * 读取所有可升级列表
     */
    private void loadUpgradableApps() {
        // A fresh list is built on every call; callers that already have an adapter add these
        // items to it themselves.
        upgradableItems = new ArrayList<>(); // 用于数据列表显示

        // Null when nothing is stored, in which case the JSON branch is skipped and the list stays
        // empty.
        String updatableAppsJsonValue = AppVersionStep.getInstance().getStorage().getString("pref_upgradable_apps", null);

        try {
            Map<String, InstalledGameInfo> installGames = InstalledGameCache.getInstance().getInstalledGameMap();
            // A null cache returns with an empty list and installedGamesLoaded still false, so the
            // installed-games-loaded notification later triggers a reload.
            if (installGames == null) {
                return;
            }

            // Only a non-empty cache counts as loaded; an empty one leaves the flag false so the
            // later notification retries.
            if (installGames.size() > 0) {
                installedGamesLoaded = true;
            }

            if (!TextUtils.isEmpty(updatableAppsJsonValue)) {
                // 读取下载记录
                JSONObject allDownloadRecordMap = new JSONObject();
                // Records are indexed by package name; if two records share a package, the later
                // one replaces the earlier.
                Collection<DownloadRecord> allDownloadRecords = DbManager.getDatabase(DownloadDatabase.class).getAllRecordMap().values();
                for (DownloadRecord record : allDownloadRecords) {
                    allDownloadRecordMap.put(record.pkgName, record);
                }

                upgradableAppsJson = new JSONObject(updatableAppsJsonValue);
                for (Iterator<String> packageNameIterator = upgradableAppsJson.keys(); packageNameIterator.hasNext(); ) {
                    String packageName = packageNameIterator.next();
                    // Packages in the stored JSON that are not installed are skipped, so every
                    // item refers to an installed game.
                    if (installGames.containsKey(packageName)) {
                        InstalledGameInfo game = installGames.get(packageName);
                        // The parsed update info is attached to the cached InstalledGameInfo
                        // object itself, not to a copy made here.
                        game.newGamePkgInfo = buildNewGamePkgInfo(upgradableAppsJson.getJSONObject(packageName), packageName);

                        InstalledGameItem currentItem = new InstalledGameItem();
                        currentItem.gameInfo = game;
                        // isNull is also true for an absent key, so games with no record keep a
                        // null downloadRecord, which onClick treats as needing a new download.
                        if (!allDownloadRecordMap.isNull(packageName)) {
                            currentItem.downloadRecord = (DownloadRecord) allDownloadRecordMap.get(packageName);
                        }

                        upgradableItems.add(currentItem);
                        upgradableItemsByPackage.put(packageName, currentItem);
                    }
                }
            }
        } catch (Exception e) {
            // A JSON or database failure is logged and leaves whatever items were added before it.
            StatLogger.error(e);
        }
    }

    /**
     * 封装一个游戏更新信息
     * 
     * @param obj         封装游戏更新信息的json对象
     * @param packageName 包名
     * @return 游戏更新信息
     */
    public static NewGamePkgInfo buildNewGamePkgInfo(JSONObject obj, String packageName) {
        // Each size prefers bigFileSize and falls back to fileSize when it reads as 0. Example:
        // main bigFileSize 0 and fileSize 100, data packs {bigFileSize 50} and {bigFileSize 0,
        // fileSize 30}: fileSize is 100 and fileTotalSize 100+50+30 = 180.
        long fileSize = DensityUtil.getLong(obj, "bigFileSize");
        if (fileSize == 0) {
            fileSize = DensityUtil.getLong(obj, "fileSize");
        }

        // 总大小包含数据包大小
        long fileTotalSize = fileSize;
        if (obj.has("dataPkgsField")) {
            JSONArray dataPkgs = DensityUtil.getJSONArray(obj, "dataPkgsField");
            for (int dataPkgsItem = 0; dataPkgsItem < dataPkgs.length(); dataPkgsItem++) {
                JSONObject dataPkg = DensityUtil.getJSONObject(dataPkgs, dataPkgsItem);
                long dataPkgSize = DensityUtil.getLong(dataPkg, "bigFileSize");

                if (dataPkgSize == 0) {
                    dataPkgSize = DensityUtil.getLong(dataPkg, "fileSize");
                }

                fileTotalSize += dataPkgSize;
            }
        }

        // fileSize here excludes data packs, while the last argument includes them; gameId falls
        // back to -1 when missing.
        NewGamePkgInfo gamePkgInfo = new NewGamePkgInfo(
                packageName,
                DensityUtil.getString(obj, "versionName"),
                DensityUtil.getString(obj, "description"),
                fileSize,
                DensityUtil.getInt(obj, "gameId", -1), fileTotalSize);

        return gamePkgInfo;
    }

    /**
     * 更新顶部提示的可更新数量
     */
    private void notifyUpgradeCount() {
        // 通知更新数量
        Bundle data = new Bundle();
        // The broadcast count is the list size, while button visibility is driven by the map size.
        data.putInt("count", upgradableItems.size());
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_update_upgrade_app_count", data));
        updateUpgradeAllVisibility();
    }

    private void updateUpgradeAllVisibility() {
        // 更新一键升级按钮的显示
        if (upgradableItemsByPackage.size() <= 0) {
            upgradeAllButton.setVisibility(View.GONE);
            // 可更新列表里无列表时显示EmptyView
            setEmptyViewVisible(true);
        } else {
            upgradeAllButton.setVisibility(View.VISIBLE);
            setEmptyViewVisible(false);
        }


    }

    @Override
    public void onNotify(BizMessage message) {
        // For a new, pending or queued download the matching item takes the new record; the
        // adapter is refreshed even if no listed package matched.
        if ("base_biz_download_event_new_download_task".equals(message.id)
                || "base_biz_download_event_pending".equals(message.id)
                || "base_biz_download_event_queue".equals(message.id)) {
            DownloadRecord currentRecord = message.data.getParcelable("download_record");
            if (currentRecord != null) {
                InstalledGameItem item = upgradableItemsByPackage.get(currentRecord.pkgName);
                if (item != null) {
                    item.downloadRecord = currentRecord;
                    // The state is forced to 1 whatever state the message carried.
                    item.downloadRecord.downloadState = 1;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else if ("base_biz_download_event_cancel".equals(message.id)
                || "base_biz_delete_download_record_complete".equals(message.id)) {
            // Clearing the record makes upgrade-all start a new download for this game instead of
            // sending a resume request.
            DownloadRecord record = message.data.getParcelable("download_record");
            if (record != null) {
                if (upgradableItemsByPackage.containsKey(record.pkgName)) {
                    InstalledGameItem item = upgradableItemsByPackage.get(record.pkgName);
                    if (item != null) {
                        item.downloadRecord = null;
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else if ("base_biz_package_uninstalled".equals(message.id)
                || "base_biz_package_installed".equals(message.id)) {
            // Either an install or an uninstall of a listed package removes it from the map, the
            // list and the stored JSON.
            final InstalledGameInfo info = message.data.getParcelable("installed_game_info");
            if (info != null) {
                InstalledGameItem targetItem = upgradableItemsByPackage.get(info.packageName);
                if (targetItem != null) {
                    // 更新可升级列表里的条目
                    upgradableItemsByPackage.remove(info.packageName);
                    if (adapter != null) {
                        // With an adapter, removal goes through it; before the adapter exists the
                        // list is edited directly.
                        adapter.removeData(targetItem);
                        adapter.notifyDataSetChanged();
                    } else {
                        upgradableItems.remove(targetItem);
                    }

                    // 更新可更新列表里的数量
                    upgradableAppsJson.remove(info.packageName);
                    // Storing the pruned JSON keeps the package out of the next load and keeps the
                    // broadcast count in step.
                    AppVersionStep.getInstance().getStorage().putString("pref_upgradable_apps", upgradableAppsJson.toString());
                    notifyUpgradeCount();
                }
            }

        } else if ("base_biz_installed_games_loaded".equals(message.id)) {
            // Reloads only if the earlier load found no installed games; the new items are
            // inserted at the top of the adapter.
            if (!installedGamesLoaded) {
                loadUpgradableApps();
                if (adapter != null) {
                    adapter.addAllData(0, upgradableItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Every handled event re-evaluates the button and empty header;
        // base_biz_has_upgrade_app_list is registered but leaves them alone.
        if (!message.id.equals("base_biz_has_upgrade_app_list")) {
            updateUpgradeAllVisibility();
        }
    }

    /***
     * 上报当前待更新的游戏列表
     */
    void onPageHidden() {
        // Collects the gameId of each listed game, stores it in recommendContext and requests a
        // recommendation column; recommendContext and recommendPage must already be set, which
        // onPostExecute does first.
        List<String> toBeUpdatedGameIds = new ArrayList<>();
        for (RecommendItem item : upgradableItems) {
            if (item instanceof InstalledGameItem) {
                toBeUpdatedGameIds.add(String.valueOf(((InstalledGameItem) item).gameInfo.gameId));
            }
        }
        recommendContext.toBeUpdatedGames = toBeUpdatedGameIds.toArray(new String[toBeUpdatedGameIds.size()]);

        NetworkRequestManager.getInstance().request(new RecommendColumnRequest(recommendPage, "9app_update_manage", recommendContext), new UpgradeRequestCallback(this));
    }

    private void setEmptyViewVisible(boolean isVisible) {
        // Nothing can be shown before the adapter exists, so calls made earlier are ignored.
        if (adapter == null) {
            return;
        }
        if (isVisible) {
            if (emptyView == null) {
                emptyView = new DepthPathCollector(recyclerView);
                emptyView.setText("暂无更新");
            }
            // Removing before adding keeps repeated calls from stacking the same header twice.
            if (adapter.getHeaderCount() > 0) {
                adapter.removeHeader(emptyView);
            }
            adapter.addHeader(emptyView);
        } else {
            adapter.removeHeader(emptyView);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpgradeAll: {
                // 底部升级所有
                List<InstalledGameItem> targetUpgradableItems = new ArrayList<>();
                // Items without a record are gathered for one batch download; items with a record
                // get a resume message each.
                for (int position = 0; position < upgradableItems.size(); position++) {
                    RecommendItem item = upgradableItems.get(position);
                    if (item instanceof InstalledGameItem) {
                        if (((InstalledGameItem) item).downloadRecord == null) {
                            targetUpgradableItems.add((InstalledGameItem) item);
                            StatManager.getInstance().submit("btn_upgrade`wdyx_kgxyx`" + ((InstalledGameItem) item).gameInfo.gameId + "`", true);
                        } else {
                            DownloadRecord record = ((InstalledGameItem) item).downloadRecord;
                            Bundle bundle = new Bundle();
                            bundle.putInt("game_id", record.gameId);
                            bundle.putString("bundle_package_name", record.pkgName);
                            GenericFramework.getInstance().getEnvironment().sendMessage("download_resume_download_app", bundle);
                        }
                    }
                }

                // The batch task starts only when at least one game needs a new download.
                if (targetUpgradableItems.size() != 0) {
                    BatchUpgradeDownloadTask batchUpgradeDownloadTask = new BatchUpgradeDownloadTask(this, ThreadType.OTHER, ThreadPriority.HIGHER, targetUpgradableItems);
                    TaskExecutor.execute(batchUpgradeDownloadTask);
                }

                // The logged count is the whole list size, resumed games included.
                StatManager.getInstance().submit("btn_upgradeall`wdyx_kgxyx`" + upgradableItems.size() + "`", true);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    final class UpgradableAppsLoadTask extends NGAsyncTask<Object, Integer, Object> {

        @Override
        protected final Object doInBackground(Object[] args) {
            loadUpgradableApps();
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The fragment may have been detached while loading ran, so all UI work is skipped
            // then.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            if (adapter == null) {
                // The adapter is built once; UpgradeItemViewTypeResolver maps each item to one of
                // the registered types 0, 1, 2, 3 or 5.
                ViewTypeRegistry<RecommendItem> viewTypeRegistry = new ViewTypeRegistry<>(new UpgradeItemViewTypeResolver(MyGamesUpgradeFragment.this));

                final MyGamesUpgradeBinder binder = new MyGamesUpgradeBinder(MyGamesUpgradeFragment.this);
                viewTypeRegistry.add(0, new MyGamesPlaceholderHolderFactory(MyGamesUpgradeFragment.this));
                viewTypeRegistry.add(1, R.layout.recommend_column_title_view, RCTitleViewHolder.class, binder);
                viewTypeRegistry.add(3, new MyGamesHorizontalHolderFactory(MyGamesUpgradeFragment.this));
                viewTypeRegistry.add(2, new UpgradeViewHolderFactory(MyGamesUpgradeFragment.this));
                // 正常展示一行一个游戏
                viewTypeRegistry.add(5, R.layout.main_my_games_upgrade_listview_item, GameUpgradeViewHolder.class, binder);

                adapter = new RecyclerAdapter<>(getContext(), upgradableItems, viewTypeRegistry);

                // The fly animation ends half the list width in, less 60dp, and half the top bar
                // height above the container. Example: right edge 1080px, 60dp = 180px, bar 150px
                // gives (360, -75).
                int x = recyclerView.getRight() / 2 - DensityUtil.dip2px(getContext(), 60.0F);
                int y = -getContext().getResources().getDimensionPixelSize(R.dimen.top_nav_bg_height) / 2;
                Point endPoint = new Point(x, y);
                FlyAnimationLinearLayout container = (FlyAnimationLinearLayout) findRootViewById(R.id.container);
                if (flyAnimationHelper == null) {
                    flyAnimationHelper = new FlyAnimationStarter();
                }
                flyAnimationHelper.startAt(container, endPoint);

                loadMoreView = LoadMoreView.create(adapter, new UpgradeLoadMoreListener(MyGamesUpgradeFragment.this));
                
                recyclerView.setAdapter(adapter);
                // The free-flow header is added only while the dynamic config flag is on.
                if(adapter != null && DynamicConfig.getInstance().getBoolean("dayuka_enable")){
                    FreeFlowViewHolder viewHolder = new FreeFlowViewHolder(recyclerView);
                    viewHolder.bindData(getContext().getResources().getString(R.string.txt_free_flow_upgrade));
                    viewHolder.listener = new MyGamesFreeFlowListener(MyGamesUpgradeFragment.this, viewHolder);
                    adapter.addHeader(viewHolder);
                }
            }

            // Both recommendation objects must exist before onPageHidden, which reads them.
            recommendContext = new RecommendContext();
            recommendContext.currentPage = pageId;

            recommendPage = new RecommendPage(1, "", 5, 3);

            if (upgradableItems.size() >= 0) {
                stateController.showContent();
            } else {
                stateController.showEmpty();
            }

            // Reported once on entry so the recommendation request reflects the current list.
            onPageHidden(); // 进入页面即需要上报一次

            // 更新可更新列表里的数量
            notifyUpgradeCount();

            // Finds the game passed in by id, starts its upgrade download and tells the host to
            // switch tabs, then clears the pending flag.
            if (pendingGameScroll) {
                InstalledGameItem currentItem;
                for (RecommendItem item : upgradableItems) {
                    if (item instanceof InstalledGameItem) {
                        currentItem = (InstalledGameItem) item;
                        if (currentItem.gameInfo.gameId == gameId) {
                            PullUpgradeDownloadTask pullUpgradeDownloadTask = new PullUpgradeDownloadTask(MyGamesUpgradeFragment.this, ThreadType.OTHER, ThreadPriority.HIGHER, currentItem);
                            TaskExecutor.execute(pullUpgradeDownloadTask);

                            // 通知搜索升级游戏处理完成，切换选项卡
                            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_search_upgrade_game_complete_switch_tab", null));
                            pendingGameScroll = false;
                        }
                    }
                }
            }
        }
    }
}
