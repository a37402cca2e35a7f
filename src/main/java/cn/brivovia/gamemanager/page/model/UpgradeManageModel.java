/*
 * Builds the upgrade-management list. It matches the installed games against a stored JSON of
 * upgradable packages and marks games that have a download record as under install. It then
 * requests recommendation columns twice and hands each batch to the caller's ListDataCallback.
 * After bindAdapter has been called, it edits the bound adapter's rows in place when framework
 * notifications arrive; registerListeners and unregisterListeners subscribe to and drop those
 * notifications. countUpgradable repeats the same matching but only reports a count. The loader,
 * page and context objects are shared by every reload, and the context's game field is rewritten
 * between the two recommendation requests.
 */
package cn.brivovia.gamemanager.page.model;

import android.text.TextUtils;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.ItemsCallback;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.gamemanager.recommend.pojo.UpgradePanelData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UpgradeManageModel implements PagedDataSource, NotificationListener {

    /**
     * Starts true and is overwritten after each recommendation batch is parsed: true when that
     * batch is non-empty, false when it is empty.
     */
    private boolean hasData = true;

    /**
     * Set only through bindAdapter. The notification handlers read this adapter's data list, so it
     * must be bound before registerListeners lets events in.
     */
    private HeaderFooterAdapter adapter;
    /**
     * Added back to the adapter as a header when removeGame takes away the last upgrade row.
     */
    private BaseViewHolder headerViewHolder;

    private RecommendColumnLoader recommendLoader;
    private RecommendPage recommendPage;
    private RecommendContext recommendContext;

    /**
     * Sets up one loader for the first page of five columns and an empty current page. The page
     * and context objects are handed over once, so later edits to recommendContext.game change
     * what the next loader reload sends.
     */
    public UpgradeManageModel() {
        // 默认前五个
        recommendLoader = new RecommendColumnLoader("9app_update_manage");
        recommendPage = new RecommendPage();
        recommendPage.columnPage = 1;
        recommendPage.columnSize = 5;

        recommendContext = new RecommendContext();
        recommendContext.currentPage = "";
        recommendLoader.setContext(recommendContext);
        recommendLoader.setPage(recommendPage);
    }

    public void bindAdapter(BaseViewHolder headerViewHolder, HeaderFooterAdapter adapter) {
        this.headerViewHolder = headerViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void reload(boolean fromCache, final ListDataCallback callback) {

        // 查询安装包
        DownloadBizManager.getInstance().queryInstalledGames(new ItemsCallback() {
            @Override
            public void onItemsReceived(final List<InstalledGameVo> installedGameVOs) {

                // A null or empty install list hands the caller an empty first batch tagged 1.
                if (installedGameVOs == null || installedGameVOs.isEmpty()) {
                    callback.onSuccess(new ArrayList<AbsPanelData>(), 1);
                }

                // Reading preferences, parsing JSON and reading the download record map all happen
                // off the UI thread.
                TaskRunner.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final List<AbsPanelData> list = new ArrayList<>();
                        // The stored JSON is keyed by package name. When the preference is
                        // missing, the list stays empty, but recommendations are still requested
                        // with an empty game string.
                        String json = GlobalContext.getInstance().getStorage().getString("pref_upgradable_apps", null);
                        final List<String> gameIdList = new ArrayList<>();
                        if (json != null) {
                            JSONObject jsonObject = JSONObject.parseObject(json);
                            HashMap<String, DownloadRecord> downloadRecordHashMap = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class).getRecordMap();
                            for (InstalledGameVo installedGameVO : installedGameVOs) {
                                if (jsonObject.containsKey(installedGameVO.packageName)) {
                                    UpgradePanelData panelData = new UpgradePanelData(installedGameVO);
                                    // The record key is the game id joined to the package name, so
                                    // gameId 1024 with package "a.b.c" looks up "1024a.b.c". Any
                                    // record found flags the row as under install.
                                    DownloadRecord record = downloadRecordHashMap.get(installedGameVO.gameId + installedGameVO.packageName);
                                    if (record != null) {
                                        panelData.underInstall = true;
                                    }
                                    // Each matched row takes its game details from the JSON object
                                    // stored under its package name.
                                    panelData.setGameFromJson(jsonObject.getJSONObject(installedGameVO.packageName));
                                    list.add(panelData);
                                    gameIdList.add(String.valueOf(installedGameVO.gameId));
                                }
                            }
                        }

                        // Results come back on the UI thread. Batch 1 is delivered first, and the
                        // recommendation chain starts from here, so the caller sees tags 1, 2 and
                        // 3 in that order.
                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list, 1);

                                // 请求推荐数据
                                recommendContext.game = TextUtils.join(",", gameIdList);
                                // This first request carries the matched ids joined by commas, so
                                // ids 12 and 34 are sent as "12,34".
                                recommendLoader.reload(true, new ListDataCallback<ArrayList<RecommendColumn>, Void>() {
                                    @Override
                                    public void onSuccess(ArrayList<RecommendColumn> data, Void extra) {
                                        // Columns are parsed with the "9app_down_manage" tag and
                                        // the context's current page, then delivered as batch 2.
                                        List<AbsPanelData> recommendData = AbsPanelData.parse(data, "9app_down_manage", recommendContext.currentPage);
                                        hasData = !recommendData.isEmpty();
                                        callback.onSuccess(recommendData, 2);

                                        // 不带游戏再请求一次推荐
                                        recommendContext.game = null;
                                        // Runs only after the first request succeeds. The game
                                        // field is cleared to null first, so these results are not
                                        // filtered by installed games. Their emptiness overwrites
                                        // hasData.
                                        recommendLoader.reload(true, new ListDataCallback<ArrayList<RecommendColumn>, Void>() {
                                            @Override
                                            public void onSuccess(ArrayList<RecommendColumn> data, Void extra) {
                                                List<AbsPanelData> recommendData = AbsPanelData.parse(data, "9app_down_manage", recommendContext.currentPage);
                                                hasData = !recommendData.isEmpty();
                                                callback.onSuccess(recommendData, 3);
                                            }

                                            @Override
                                            public void onFailure(String errCode, String errMsg) {

                                            }
                                        });
                                    }

                                    // On failure no batch 2 is delivered and the second request is
                                    // never made.
                                    @Override
                                    public void onFailure(String errCode, String errMsg) {

                                    }
                                });
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * The whole list arrives through reload and loadData does nothing, so paging never asks for
     * more.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void loadData(ListDataCallback callback) {

    }

    /**
     * Counts installed packages whose name is a key in the stored JSON. It reports 0 for a null or
     * empty install list or a missing preference; for example, 3 installed games with 2 matching
     * keys report 2. The count is reported inside the query callback, without the background hop
     * that reload uses.
     */
    public void countUpgradable(final DataCallback<Integer> callback) {
        DownloadBizManager.getInstance().queryInstalledGames(new ItemsCallback() {
            @Override
            public void onItemsReceived(final List<InstalledGameVo> installedGameVOs) {

                if (installedGameVOs == null || installedGameVOs.isEmpty()) {
                    callback.onSuccess(0);
                    return;
                }

                String json = GlobalContext.getInstance().getStorage().getString("pref_upgradable_apps", null);
                final List<String> gameIdList = new ArrayList<>();
                if (json != null) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    HashMap<String, DownloadRecord> downloadRecordHashMap = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class).getRecordMap();
                    for (InstalledGameVo installedGameVO : installedGameVOs) {
                        if (jsonObject.containsKey(installedGameVO.packageName)) {
                            UpgradePanelData panelData = new UpgradePanelData(installedGameVO);
                            DownloadRecord record = downloadRecordHashMap.get(installedGameVO.gameId + installedGameVO.packageName);
                            if (record != null) {
                                panelData.underInstall = true;
                            }
                            panelData.setGameFromJson(jsonObject.getJSONObject(installedGameVO.packageName));
                            gameIdList.add(String.valueOf(installedGameVO.gameId));
                        }
                    }
                }

                callback.onSuccess(gameIdList.size());
            }
        });
    }

    /**
     * Subscribes this object to three notification ids. Each call should be paired with
     * unregisterListeners so the object stops receiving events.
     */
    public void registerListeners() {
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_delete_download_record_complete", this);
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_package_installed", this);
    }

    public void unregisterListeners() {
        Framework.getInstance().getNotificationCenter().unregisterNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getNotificationCenter().unregisterNotification("base_biz_delete_download_record_complete", this);
        Framework.getInstance().getNotificationCenter().unregisterNotification("base_biz_package_installed", this);
    }

    @Override
    public void onNotify(Notification2 notification2) {
        // An installed package removes the row whose gameId matches the int in the bundle.
        if ("base_biz_package_installed".equals(notification2.id)) {
            removeGame(notification2.bundleData.getInt("gameId"));
        } else if ("base_biz_delete_download_record_complete".equals(notification2.id)) {
            // A deleted download record clears the under-install flag for its game. A bundle
            // without a record is ignored.
            DownloadRecord downloadRecord = notification2.bundleData.getParcelable("download_record");
            if (downloadRecord == null) {
                return;
            }

            updateUnderInstall(downloadRecord.gameId, false);
        } else {
            DownloadRecord downloadRecord = notification2.bundleData.getParcelable("download_record");
            if (downloadRecord == null) {
                return;
            }
            updateUnderInstall(downloadRecord.gameId, true);
        }
    }

    /**
     * Filters the adapter's data list down to entries of type 5, cast to UpgradePanelData. The
     * result is a new list, so changing it does not change the adapter.
     */
    private List<UpgradePanelData> getUpgradeItems() {
        List<UpgradePanelData> list = new ArrayList<>();
        for (AbsPanelData itemDO : (com.norrirel.adapter.model.NotifiableList<AbsPanelData>)adapter.getDataList()) {
            if (itemDO.getType() == 5) {
                list.add((UpgradePanelData) itemDO);
            }
        }
        return list;
    }

    /**
     * Updates every row whose gameId matches, not just the first one. The adapter is refreshed
     * only when at least one row matched.
     */
    private void updateUnderInstall(final int gameId, final boolean underInstall) {
        boolean notifyChanged = false;
        for (UpgradePanelData data : getUpgradeItems()) {
            if (data.gameId == gameId) {
                data.underInstall = underInstall;
                notifyChanged = true;
            }
        }

        if (notifyChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first row with a matching gameId. The position recorded is that row's index
     * among the upgrade rows, and that index is what gets passed to removeItemAt.
     */
    private void removeGame(int gameId) {
        int position = -1;
        List<UpgradePanelData> list = getUpgradeItems();
        Iterator<UpgradePanelData> iterator = list.iterator();
        while (iterator.hasNext()) {
            UpgradePanelData itemDO = iterator.next();
            if (itemDO.gameId == gameId) {
                position = list.indexOf(itemDO);
                // This removes the row from the local filtered copy only; the adapter is changed
                // through removeItemAt below.
                iterator.remove();
                break;
            }
        }

        if (position >= 0) {
            adapter.removeItemAt(position);
            // The adapter is re-queried after removal. When no upgrade rows are left, the bound
            // header view holder is added back.
            if (getUpgradeItems().size() == 0) {
                adapter.addHeader(headerViewHolder);
            }
        }

        // The adapter is refreshed even when no row matched.
        adapter.notifyDataSetChanged();
    }
}
