/*
 * Links stored download records to the UI item wrappers and sends download commands to other parts
 * of the program. loadAllWrappers wraps every stored record and passes the list to attachRecords,
 * which fetches the record maps once and runs applyRecord on each wrapper. applyRecord sets the
 * installed or upgrade flags, or attaches the record after merging in its extension packet. Start
 * and resume requests go out as framework messages, while install and resume-all go through
 * IpcClient. The remaining helpers set follow flags, start a plain APK download, and pick finished
 * APK records.
 */
package cn.brivovia.gamemanager.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadStateHelper;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadHelper {

    public interface Callback {
        void onCompleted();
    }

    /**
     * @return 数据库原始的下载记录
     */
    private static List<DownLoadItemDataWrapper> loadAllWrappers() {
        List<DownLoadItemDataWrapper> itemDataWrapperList = new ArrayList<DownLoadItemDataWrapper>();

        DownloadDatabase dataBase = DbManager.getDatabase(DownloadDatabase.class);

        List<DownloadRecord> allRecordList = dataBase.getAllRecordList();
        for (DownloadRecord downloadRecord : allRecordList) {
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(downloadRecord);
            itemDataWrapperList.add(wrapper);
        }

        // attachRecords looks each wrapper up again by game id and package in freshly fetched
        // record maps.
        return attachRecords(itemDataWrapperList);
    }

    /**
     * A null list gives back a new empty list. Any other list is updated in place and returned,
     * and both maps are fetched once for the whole list, so each item costs two map lookups.
     */
    public static List<DownLoadItemDataWrapper> attachRecords(List<DownLoadItemDataWrapper> itemDataWrapperList) {
        if (itemDataWrapperList == null) {
            itemDataWrapperList = new ArrayList<DownLoadItemDataWrapper>();
        } else {
            // attach DownloadRecord
            DownloadDatabase dataBase = DbManager.getDatabase(DownloadDatabase.class);

            HashMap<String, DownloadRecord> recordMap = dataBase.getAllRecordMap();
            HashMap<String, DownloadRecord> packetRecordMap = dataBase.getAllPacketRecordMap();

            for (DownLoadItemDataWrapper wrapper : itemDataWrapperList) {
                applyRecord(wrapper, recordMap, packetRecordMap);
            }
        }

        return itemDataWrapperList;
    }

    /**
     * Brings one item's download state up to date from the download records (see attachRecords).
     */
    public static void syncDownloadState(DownLoadItemDataWrapper wrapper) {
        if (wrapper != null) {
            // A one-element list lets a single item go through the same path, though the full
            // record maps are still fetched.
            List<DownLoadItemDataWrapper> single = new ArrayList<DownLoadItemDataWrapper>(1);
            single.add(wrapper);
            attachRecords(single);
        }
    }

    /**
     * The returned list is dropped, so a null argument does nothing.
     */
    public static void syncDownloadStates(List<DownLoadItemDataWrapper> wrappers) {
        attachRecords(wrappers);
    }

    public static void applyRecord(DownLoadItemDataWrapper wrapper, Map<String, DownloadRecord> recordMap, Map<String, DownloadRecord> packetRecordMap) {
        if (wrapper != null) {
            int gameId = wrapper.getGameId();
            String pkgName = wrapper.getPkgName();
            int intendedVersionCode = wrapper.getVersionCode();

            // This key has the same format as the keys of both maps, which is what lets the
            // lookups below match.
            String key = AppUtil.joinIdAndName(gameId, pkgName);

            DownloadRecord downloadRecord = recordMap.get(key);
            // Without a stored record, -1 is passed for both the recorded version and the recorded
            // state.
            String pkgState = DownloadStateHelper
                    .resolveStateFromInstalled(pkgName, gameId, intendedVersionCode,
                            (downloadRecord != null ? downloadRecord.versionCode : -1),
                            (downloadRecord != null ? downloadRecord.downloadState : -1));

            // In the "300" and "301" cases no record is attached, so the wrapper keeps whatever
            // record it already had.
            if ("300".equals(pkgState)) {
                wrapper.setInstalled(true);
                wrapper.setNeedUpgrade(false);
            } else if ("301".equals(pkgState)) {
                wrapper.setInstalled(false);
                wrapper.setNeedUpgrade(true);
            } else {
                if (downloadRecord != null) {
                    // A packet record is looked at only when a main record exists; a packet record
                    // on its own attaches nothing.
                    if (packetRecordMap.containsKey(key)) {
                        // 合并扩展包的进度
                        DownloadRecord packetRecord = packetRecordMap.get(key);
                        // The sums are written into the record object itself. For example, main 40
                        // of 100 MB plus packet 10 of 50 MB shows as 50 of 150 MB.
                        downloadRecord.downloadedBytes += packetRecord.downloadedBytes;
                        downloadRecord.fileLength += packetRecord.fileLength;
                        // 主包已完成而扩展包未完成时, 显示扩展包的状态
                        if (downloadRecord.downloadState == 3 &&
                                packetRecord.downloadState != -1 &&
                                packetRecord.downloadState != 3) {
                            downloadRecord.downloadState = packetRecord.downloadState;
                            wrapper.setInstalled(false);
                            wrapper.setNeedUpgrade(false);
                        }
                    }
                    wrapper.setDownloadRecord(downloadRecord);
                }
            }
        }
    }

    /**
     * Sends command 6 with the record as a parcelable and the source string, then counts a
     * "btn_install" event. The game id is used as the second value whenever statInfo.a2 is empty.
     */
    public static void installApp(DownloadRecord record, String from) {
        StatInfo statInfo = new StatInfo();
        statInfo.a1 = from;
        Bundle data = new Bundle();
        data.putParcelable("parcelable_val", record);
        data.putString("from", statInfo.a1);
        data.putInt("cmd", 6);
        // This goes to the DownloadExecutor in this package through execute, whereas
        // resumeAllDownloads sends to the one in cn.brivovia.download.core.
        IpcClient.getInstance().execute(DownloadExecutor.class, null, data);

        StatManager.getInstance().recordWithThree("btn_install", statInfo.a1,
                TextUtils.isEmpty(statInfo.a2) ? String.valueOf(record.gameId) : statInfo.a2,
                statInfo.a3);
    }

    public static void resumeAllDownloads() {
        Bundle data = new Bundle();
        data.putInt("cmd", 5);
        IpcClient.getInstance().send(cn.brivovia.download.core.DownloadExecutor.class, null, data);
    }

    /**
     * Both the pre-download check and the automatic statistics are on, and no result is delivered.
     */
    public static void startDownload(DownLoadItemDataWrapper wrapper, String from) {
        startDownloadWithOptions(wrapper, from, true, true, null);
    }

    public static void startDownloadWithOptions(final DownLoadItemDataWrapper wrapper, String from, boolean checkBeforeDownload, boolean needAutoStat, final IResultListener listener) {
        // The registered download stack (cn.brivovia.download.fore) takes its own wrapper, built from
        // the same game with its recId, and reads the source from the stat bundle; its result goes
        // back to the listener with this wrapper.
        Game game = Game.parse(wrapper.getGame().toJSONObject());
        // The game is rebuilt from its JSON form, and the recId is set on that rebuilt object
        // before it is wrapped for the other stack.
        game.setRecId(wrapper.recId);
        Bundle data = new Bundle();
        data.putParcelable("bundle_download_item_data_wrapper", cn.brivovia.download.pojo.DownLoadItemDataWrapper.wrapper(game));
        data.putBoolean("bundle_download_check_before_download", checkBeforeDownload);
        data.putBoolean("bundle_download_need_auto_stat", needAutoStat);
        data.putString("from", from);
        data.putBundle("from_stat_info_bundle", new BundleBuilder().putString("from", from).create());
        // With a null listener no result callback is registered. Otherwise the callback writes the
        // caller's own wrapper into the result under the same key before passing it on.
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("download_start_download_app", data, listener == null ? null : new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                result.putParcelable("bundle_download_item_data_wrapper", wrapper);
                listener.onResult(result);
            }
        });
    }

    public static void resumeDownload(DownloadRecord record) {
        Bundle data = new Bundle();
        // Only the game id and package name are sent, not the record's progress.
        data.putInt("gameId", record.gameId);
        data.putString("pkgName", record.pkgName);
        GenericFramework.getInstance().getEnvironment().sendMessageWithData("download_resume_download_app", data);
    }

    /**
     * The same, recording where the resume came from.
     */
    public static void resumeDownload(DownloadRecord record, String from) {
        Bundle data = new Bundle();
        data.putInt("gameId", record.gameId);
        data.putString("pkgName", record.pkgName);
        data.putString("from", from);
        GenericFramework.getInstance().getEnvironment().sendMessageWithData("download_resume_download_app", data);
    }

    /**
     * 绑定关注结果
     */
    public static void bindFollow(DownLoadItemDataWrapper itemDataWrapper) {
        // A null wrapper is ignored.
        if (itemDataWrapper != null) {
            itemDataWrapper.setFollow(FollowManager.getInstance().isFollowed(itemDataWrapper.getGameId()));
        }
    }

    /**
     * 请求关注接口，获得关注结果更新UI
     */
    public static void bindFollowStates(HashMap<Integer, DownLoadItemDataWrapper> itemDataWrapperMap) {
        // The map must not be null, since size is called on it; an empty map skips the query. All
        // ids go to FollowManager in one batch.
        if (itemDataWrapperMap.size() != 0) {
            List<Integer> gameIds = new ArrayList<>(itemDataWrapperMap.keySet());
            int size = gameIds.size();
            int[] ids = new int[size];
            for (int i = 0; i < size; i++) {
                ids[i] = gameIds.get(i);
            }
            HashMap<Integer, Boolean> followStates = FollowManager.getInstance().queryFollowStates(ids);
            for (Map.Entry<Integer, DownLoadItemDataWrapper> entry : itemDataWrapperMap.entrySet()) {
                DownLoadItemDataWrapper downLoadItemDataWrapper = entry.getValue();
                Integer downGameId = entry.getKey();
                // Ids missing from the query result are set to not followed; the null check comes
                // first because unboxing a null Boolean would throw.
                if (followStates.get(downGameId) == null) {
                    downLoadItemDataWrapper.setFollow(false);
                } else {
                    downLoadItemDataWrapper.setFollow(followStates.get(downGameId));
                }
            }
        }
    }

    @TargetApi(9)
    public static void openDownloadUrl(Context context, String apkDownloadUrl) {
        // GINGERBREAD is API 9, so the DownloadManager path runs only on API 10 and later, and
        // older releases go straight to a browser intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            try {
                // The file is named after the current time in milliseconds, then saved in the
                // app's external files directory with the running notification and the downloads
                // UI hidden.
                String filename = System.currentTimeMillis() + ".apk";
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(apkDownloadUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri)
                        .setShowRunningNotification(false)
                        .setVisibleInDownloadsUi(false);
                request.setDestinationInExternalFilesDir(context, null, filename);
                long currentDownloadId = downloadManager.enqueue(request);
                // 记录downloadId
                AppVersionStep.getInstance().getStorage().putLong("prefs_key_last_promote_app_id", currentDownloadId);
            } catch (Exception e) {
                // Any failure while setting up or enqueuing falls back to opening the URL with
                // ACTION_VIEW. If that also fails, it is only logged.
                try {
                    StatLogger.info("%s 下载管理器被关闭， 使用默认浏览器进行下载", "Splash#");
                    Uri uri = Uri.parse(apkDownloadUrl);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e2) {
                    StatLogger.info("%s 没有系统的浏览器", "Splash#");
                }
            }
        } else {
            try {
                Uri uri = Uri.parse(apkDownloadUrl);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                StatLogger.info("%s 没有系统的浏览器", "Splash#");
            }
        }
    }

    /**
     * 获取单条下载记录
     */
    public static synchronized DownloadRecord getRecord(int gameId) {
        // The method is synchronized on DownloadHelper.class, so concurrent calls run one at a
        // time.
        return DbManager.getDatabase(DownloadDatabase.class).findFirstRecordByGameId(gameId);
    }

    /**
     * 获取可删除的下载记录 (下载完成的游戏文件)
     */
    public static List<DownloadRecord> getCompletedApkRecords() {
        // Records come from loadAllWrappers, so they carry the changes applyRecord made, and
        // wrappers that got no record are skipped.
        List<DownloadRecord> downloadRecords = new ArrayList<DownloadRecord>();
        List<DownLoadItemDataWrapper> loadAllWrappers = loadAllWrappers();
        if (loadAllWrappers != null) {
            // An exception partway through ends the scan, and the records collected so far are
            // returned.
            try {
                for (DownLoadItemDataWrapper wrapper : loadAllWrappers) {
                    DownloadRecord downloadRecord = wrapper.getDownloadRecord();
                    // 下载完成超过3600秒且文件完整的记录
                    if (downloadRecord != null && downloadRecord.downloadState == 3
                            && (System.currentTimeMillis() - (long) downloadRecord.timestamp * 1000) > 60 * 60 * 1000
                            && !TextUtils.isEmpty(downloadRecord.appDestPath)) {
                        File file = new File(downloadRecord.appDestPath);
                        // The file must exist and its length must equal the record's fileLength
                        // exactly; any size mismatch leaves the record out.
                        if (file.exists() && file.length() == downloadRecord.fileLength) {
                            downloadRecords.add(downloadRecord);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return downloadRecords;
    }
}
