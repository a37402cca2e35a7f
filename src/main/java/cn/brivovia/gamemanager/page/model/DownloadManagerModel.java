/*
 * Feeds the download-manager list and keeps it current. reload reads local download records on a
 * background thread and delivers them as type-5 items with flag 1. It then chains two recommend
 * requests on one loader: the first uses the local games' ids (flag 2), the second uses no game
 * (flag 3). Framework notifications edit the bound adapter directly. A new task is inserted at the
 * top, while a deletion or install removes the matching row. The placeholder header goes or
 * returns as the download-row count leaves or reaches zero. bindAdapter must precede any
 * notification.
 */
package cn.brivovia.gamemanager.page.model;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.recommend.pojo.ExDownloadItemPanelData;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadManagerModel implements PagedDataSource, NotificationListener {

    /**
     * One loader serves every recommend request, and its context object is changed between
     * requests rather than replaced.
     */
    private RecommendColumnLoader recommendRequest;
    private RecommendPage recommendPage;
    private RecommendContext recommendContext;
    private BaseViewHolder viewHolder;
    private HeaderFooterAdapter adapter;
    /**
     * Set after each recommend parse to whether any panels came back.
     */
    private boolean hasMoreData = true;

    public DownloadManagerModel() {
        // Requests ask for page 1 with 5 columns under the column key 9app_down_manage, the same
        // key that is passed to AbsPanelData.parse.
        recommendRequest = new RecommendColumnLoader("9app_down_manage");
        recommendPage = new RecommendPage();
        recommendPage.columnPage = 1;
        recommendPage.columnSize = 5;

        recommendContext = new RecommendContext();
        recommendContext.currentPage = "";
        recommendRequest.setContext(recommendContext);
        recommendRequest.setPage(recommendPage);


    }

    /**
     * Must run before any notification arrives, since onNotify and its helpers use both fields
     * without null checks.
     */
    public void bindAdapter(BaseViewHolder baseViewHolder, HeaderFooterAdapter adapter) {
        this.viewHolder = baseViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void reload(boolean b, final ListDataCallback listDataCallback) {
        // 先在后台读取本地下载记录，再回到主线程按这些游戏请求推荐栏目
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The DAO is read off the UI thread. Building the panel items and calling the
                // callback both happen back on the UI thread.
                final List<DownLoadItemDataWrapper> wrappers = loadLocalRecords();
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AbsPanelData> downloadItemPanelDatas = new ArrayList<>();

                        List<String> gameIds = new ArrayList<>();
                        // Local records keep the order that loadLocalRecords returns, and each
                        // record's game id is collected for the first recommend request.
                        for (DownLoadItemDataWrapper wrapper : wrappers) {
                            ExDownloadItemPanelData downloadItemPanelData = new ExDownloadItemPanelData();
                            downloadItemPanelData.setDataWrapper(wrapper);
                            downloadItemPanelDatas.add(downloadItemPanelData);
                            gameIds.add(String.valueOf(wrapper.getGameId()));
                        }
                        // listDataCallback must be non-null because it is called without a check.
                        // Flag 1 marks the local batch and is delivered before any recommend
                        // result.
                        listDataCallback.onSuccess(downloadItemPanelDatas, 1);

                        // Example: records for games 12 and 34 give game = 12,34.
                        recommendContext.game = TextUtils.join(",", gameIds);
                        recommendRequest.reload(true, new ListDataCallback() {
                            @Override
                            public void onSuccess(Object o, Object o2) {
                                onFirstColumns((ArrayList<RecommendColumn>) o, (Void) o2);
                            }

                            public void onFirstColumns(ArrayList<RecommendColumn> data, Void notUsed) {
                                List<AbsPanelData> recommendPanelDatas = AbsPanelData.parse(data, "9app_down_manage", recommendContext.currentPage);
                                hasMoreData = !recommendPanelDatas.isEmpty();
                                listDataCallback.onSuccess(recommendPanelDatas, 2);
                                // The game is cleared before the second request so that it runs
                                // without the local ids. If the first request fails, the second is
                                // never sent and neither flag 2 nor flag 3 arrives.
                                recommendContext.game = null;
                                recommendRequest.reload(true, new ListDataCallback() {
                                    @Override
                                    public void onSuccess(Object o, Object o2) {
                                        onSecondColumns((ArrayList<RecommendColumn>) o, (Void) o2);
                                    }

                                    public void onSecondColumns(ArrayList<RecommendColumn> data, Void notUsed) {
                                        List<AbsPanelData> recommendPanelDatas = AbsPanelData.parse(data, "9app_down_manage", recommendContext.currentPage);
                                        hasMoreData = !recommendPanelDatas.isEmpty();
                                        // Flag 3 marks the last batch of a reload; a failure at
                                        // this step delivers nothing.
                                        listDataCallback.onSuccess(recommendPanelDatas, 3);
                                    }

                                    @Override
                                    public void onFailure(String s, String s2) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(String s, String s2) {
                                // Do nothing
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void loadData(final ListDataCallback listDataCallback) {
        // Reloads with whatever the context holds at that moment and delivers the result with flag
        // 0. Once reload's first recommend request has succeeded, game is null here.
        recommendRequest.reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                onLoadColumns((ArrayList<RecommendColumn>) o, (Void) o2);
            }

            public void onLoadColumns(ArrayList<RecommendColumn> data, Void notUsed) {
                List<AbsPanelData> recommendPanelDatas = AbsPanelData.parse(data, "9app_down_manage", recommendContext.currentPage);
                hasMoreData = !recommendPanelDatas.isEmpty();
                listDataCallback.onSuccess(recommendPanelDatas, 0);
            }

            @Override
            public void onFailure(String s, String s2) {

            }
        });
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Three notification names are watched. onNotify treats any name other than the install and
     * delete ones as a new download task.
     */
    public void registerListeners() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_delete_download_record_complete", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_package_installed", this);
    }

    public void unregisterListeners() {
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_delete_download_record_complete", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_package_installed", this);
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if ("base_biz_package_installed".equals(notification2.name)) {
            // A missing gameId reads as 0 from the Bundle. The empty package name makes removeItem
            // match any package of that game.
            removeItem(notification2.data.getInt("gameId"), "");
        } else if ("base_biz_delete_download_record_complete".equals(notification2.name)) {

            // Delete notifications match on both game id and package name; a notification without
            // a record is ignored.
            DownloadRecord downloadRecord = (DownloadRecord) notification2.data.getParcelable("download_record");
            if (downloadRecord == null) {
                return;
            }
            removeItem(downloadRecord.gameId, downloadRecord.pkgName);
        } else {
            DownloadRecord downloadRecord = (DownloadRecord) notification2.data.getParcelable("download_record");
            if (downloadRecord == null) {
                return;
            }
            addRecordItem(downloadRecord);
        }
    }

    /**
     * Returns the wrappers of type-5 rows in list order, so an index into this list counts
     * download rows only. Type-5 items are cast to ExDownloadItemPanelData.
     */
    private List<DownLoadItemDataWrapper> getDownloadItems() {
        List<DownLoadItemDataWrapper> downloadItemWrappers = new ArrayList<>();

        NotifiableList<AbsPanelData> data = adapter.getDataList();
        for (AbsPanelData recommendPanelData : data) {
            if (recommendPanelData.getType() == 5) {
                ExDownloadItemPanelData downloadItemPanelData = (ExDownloadItemPanelData) recommendPanelData;
                downloadItemWrappers.add(downloadItemPanelData.getDataWrapper());
            }
        }
        return downloadItemWrappers;
    }

    private void addRecordItem(DownloadRecord downloadRecord) {
        List<DownLoadItemDataWrapper> itemDataWrappers = getDownloadItems();
        // The first download row replaces the placeholder header, so the header is removed before
        // the insert.
        if (itemDataWrappers.size() == 0) {
            adapter.removeHeader(viewHolder);
        }

        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(downloadRecord);
        ExDownloadItemPanelData item = new ExDownloadItemPanelData();
        item.setDataWrapper(wrapper);
        // New tasks go to position 0, which keeps the download rows at the front of the data list.
        adapter.addItemAt(item, 0);
    }

    private void removeItem(int gameId, @NonNull String pkgName) {
        int deletedIndex = -1;
        List<DownLoadItemDataWrapper> itemDataWrappers = getDownloadItems();
        Iterator<DownLoadItemDataWrapper> iterator = itemDataWrappers.iterator();
        while (iterator.hasNext()) {
            DownLoadItemDataWrapper wrapper = iterator.next();
            // Only the first match is removed. With gameId 7 and an empty pkgName, the first row
            // for game 7 goes, whatever its package; with a package name given, both values must
            // match.
            if (wrapper.getGameId() == gameId && (TextUtils.isEmpty(pkgName) || pkgName.equals(wrapper.getPkgName()))) {
                deletedIndex = itemDataWrappers.indexOf(wrapper);
                iterator.remove();
                break;
            }
        }

        if (deletedIndex >= 0) {
            // deletedIndex counts download rows only but is used as the adapter position. The two
            // agree while those rows lead the data list, as reload's flag-1 batch and
            // addRecordItem's insert at 0 arrange.
            adapter.removeItemAt(deletedIndex);
            if (getDownloadItems().size() == 0) {
                adapter.addHeader(viewHolder);
            }
        }

        // This runs even when nothing matched.
        adapter.notifyDataSetChanged();
    }

    @WorkerThread
    private List<DownLoadItemDataWrapper> loadLocalRecords() {
        List<DownLoadItemDataWrapper> itemDataWrappers = new ArrayList<>();

        DownloadRecordDao dao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        // The main map supplies one wrapper per record, and the packet map is used only for
        // merging in fillRecordState. Wrappers come out in HashMap iteration order, which is
        // unspecified.
        HashMap<String, DownloadRecord> recordMap = dao.getRecordMap();
        HashMap<String, DownloadRecord> packetRecordMap = dao.getPacketRecordMap();

        Collection<DownloadRecord> values = recordMap.values();
        Iterator<DownloadRecord> recordIterator = values.iterator();
        while (recordIterator.hasNext()) {
            DownloadRecord record = recordIterator.next();
            itemDataWrappers.add(DownLoadItemDataWrapper.wrapper(record));
        }

        Iterator<DownLoadItemDataWrapper> wrapperIterator = itemDataWrappers.iterator();
        while (wrapperIterator.hasNext()) {
            DownLoadItemDataWrapper wrapper = wrapperIterator.next();
            fillRecordState(wrapper, recordMap, packetRecordMap);
        }

        return itemDataWrappers;
    }

    @WorkerThread
    private void fillRecordState(DownLoadItemDataWrapper wrapper, Map<String, DownloadRecord> recordMap, Map<String, DownloadRecord> packetRecordMap) {
        if (wrapper == null) {
            return;
        }
        int gameId = wrapper.getGameId();
        String pkgName = wrapper.getPkgName();
        int versionCode = wrapper.getVersionCode();
        // The same id-and-package key looks up both the main record and the packet record. Without
        // a main record, -1 is passed for its version code and for its download state.
        String key = DownloadHelper.joinIdAndName(gameId, pkgName);
        DownloadRecord record = recordMap.get(key);
        String act = DownloadHelper.checkInstallState(pkgName,
                gameId,
                versionCode,
                record != null ? record.versionCode : -1,
                record != null ? record.downloadState : -1);
        // An act of 300 marks the game as installed, and 301 marks it as needing an upgrade. In
        // both cases no download record is attached to the wrapper.
        if ("300".equals(act)) {
            wrapper.setInstalled(true);
            wrapper.setNeedUpgrade(false);
        } else if ("301".equals(act)) {
            wrapper.setInstalled(false);
            wrapper.setNeedUpgrade(true);
        } else {
            if (record != null) {
                // 合并分包记录的下载进度和状态
                if (packetRecordMap.containsKey(key)) {
                    DownloadRecord packetRecord = packetRecordMap.get(key);
                    // The packet record's bytes and length are added to the main record in place.
                    // Example: 40 of 100 bytes in the main record plus 10 of 50 in the packet
                    // record gives 50 of 150.
                    record.downloadedBytes += packetRecord.downloadedBytes;
                    record.fileLength += packetRecord.fileLength;
                    // When the main state is 3 and the packet state is neither -1 nor 3, the
                    // packet state wins and the installed and upgrade flags are cleared.
                    if (record.downloadState == 3 && packetRecord.downloadState != -1 && packetRecord.downloadState != 3) {
                        record.downloadState = packetRecord.downloadState;
                        wrapper.setInstalled(false);
                        wrapper.setNeedUpgrade(false);
                    }
                }
                wrapper.setDownloadRecord(record);
            }

        }
    }
}
