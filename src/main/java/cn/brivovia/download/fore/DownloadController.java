/*
 * Handles the download service commands: starting single or batch downloads, resuming, stopping,
 * deleting a download with its record, and starting a download for a flagged game when on Wi‑Fi.
 * It also answers queries for the current tasks as JSON and for the number of recorded games. A
 * single start refreshes the item's state, runs the interceptor chain, stamps the wrapper, then
 * fills in source and ad statistics before handing off to DownloadTaskLauncher. The launcher's
 * callback reports check success or failure, replies through the result listener and updates the
 * check notification. Wi‑Fi auto download reads a per-game "subscribe_" flag from GlobalContext
 * storage and removes it once acted on.
 */
package cn.brivovia.download.fore;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.fore.intercept.DownloadInterceptorChain;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.download.stat.DownloadStat;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.ServiceCommands;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.GuideClickListener;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载任务
 *
 */
@ServiceCommands({"download_start_download_app",
        "download_start_download_multiple_app", "download_resume_download_app",
        "download_stop_download_app", "download_delete_download_app_and_record",
        "download_get_current_downloading_tasks_as_jsonobject",
        "download_biz_wifi_auto_download",
        "download_biz_get_download_record"})
public class DownloadController extends BaseController {

    // Fire-and-forget commands; only the two start commands pass the listener on, so the others
    // never reply, and unknown or request-only commands are ignored.
    @Override
    public void onCommand(String command, Bundle bundle, IResultListener iResultListener) {
        if ("download_start_download_app".equals(command)) {
            startDownload(bundle, iResultListener);
        } else if ("download_start_download_multiple_app".equals(command)) {
            startDownloadMultiple(bundle, iResultListener);
        } else if ("download_resume_download_app".equals(command)) {
            resumeDownload(bundle);
        } else if ("download_stop_download_app".equals(command)) {
            stopDownload(bundle);
        } else if ("download_delete_download_app_and_record".equals(command)) {
            deleteDownloadAndRecord(bundle);
        } else if ("download_biz_wifi_auto_download".equals(command)) {
            // A missing or non-positive gameId skips the Wi‑Fi check, so its subscribe flag is
            // left untouched.
            int gameId = BundleArgs.getInt(bundle, "gameId");
            if (gameId > 0) {
                autoDownloadOnWifi(gameId);
            }
        }
    }

    @Override
    public Bundle onRequest(String command, Bundle bundle) {
        // An unknown command still gets an empty, non-null Bundle.
        Bundle result = new Bundle();
        if ("download_get_current_downloading_tasks_as_jsonobject".equals(command)) {
            result.putString("download_current_downloading_tasks", DownloadTaskLauncher.getDownloadJson().toString());
        } else if ("download_biz_get_download_record".equals(command)) {
            result.putInt("count", getDownloadRecordCount());
        }
        return result;
    }



    // Replies "bundle_downloaded" = true without starting anything when a record already exists,
    // or when the app is installed and needs no upgrade.
    private void startDownload(Bundle bundle, final IResultListener resultListener) {
        DownLoadItemDataWrapper itemDataWrapper = bundle.getParcelable("bundle_download_item_data_wrapper");


        // A Bundle without the wrapper is ignored and the listener is never called.
        if (null == itemDataWrapper) {
            return;
        }

        // State is refreshed first so the record, installed and upgrade checks below use current
        // values.
        DownloadItemManager.getInstance().refreshItemState(itemDataWrapper);

        // 没有下载记录，且未安装或需要更新时，重新下载
        if (null == itemDataWrapper.getDownloadRecord() && (!itemDataWrapper.isInstalled() || itemDataWrapper.needUpgrade())) {
            // 下载拦截
            Bundle preStatInfoBundle = bundle.getBundle("from_stat_info_bundle");
            // When an interceptor takes the download, only a log line is written; no statistics,
            // notification or task follow.
            if (DownloadInterceptorChain.getInstance().interceptDownload(bundle, resultListener)) {
                DownloadStat.logWrapper(itemDataWrapper, "download intercept");
                return; // 拦截了下载......
            }

            boolean checkCanDownload = bundle.getBoolean("bundle_download_check_before_download");

            itemDataWrapper.happenVersion = "7.1.11.0";
            // Seconds since the epoch, not milliseconds.
            itemDataWrapper.timeStamp = System.currentTimeMillis() / 1000L;
            itemDataWrapper.taskId = itemDataWrapper.generateTaskId();
            // from starts empty, so it is always read from the stat bundle, and the default from
            // GuideClickListener is used when that is empty too.
            String from = "";
            if (TextUtils.isEmpty(from)) {
                from = BundleArgs.getString(preStatInfoBundle, "from");//如果没赋过，就从stat_info中取
            }
            itemDataWrapper.downloadFrom = TextUtils.isEmpty(from) ? GuideClickListener.getInstance().getDefaultFrom() : from;

            Bundle fromStatInBundle = GuideClickListener.getInstance().getStatInfo();
            // First fallback: if the caller's stat bundle has no positive ad_position, copy
            // position and material from GuideClickListener's current stat info; this mutates the
            // caller's Bundle.
            if (BundleArgs.getInt(preStatInfoBundle, "ad_position") <= 0 && preStatInfoBundle != null) {
                preStatInfoBundle.putInt("ad_position", BundleArgs.getInt(fromStatInBundle, "ad_position"));
                preStatInfoBundle.putInt("ad_material", BundleArgs.getInt(fromStatInBundle, "ad_material"));
            }

            // Second fallback, from the game's own ad data. Example: caller position 0, global
            // position 0, adm.adpId 12 gives ad_position 12, so "ad_down" is reported below as
            // well as "btn_down".
            if (BundleArgs.getInt(preStatInfoBundle, "ad_position") <= 0 && itemDataWrapper.getGame() != null && itemDataWrapper.getGame().adm != null && itemDataWrapper.getGame().adm.adpId > 0 && preStatInfoBundle != null) {
                Adm adm = itemDataWrapper.getGame().adm;
                preStatInfoBundle.putInt("ad_position", adm.adpId);
                preStatInfoBundle.putInt("ad_material", adm.admId);
            }

            DownloadStat.reportWrapperWithBundle("btn_down", itemDataWrapper, preStatInfoBundle, null);

            if (BundleArgs.getInt(preStatInfoBundle, "ad_position") > 0) {
                DownloadStat.reportWrapperWithBundle("ad_down", itemDataWrapper, preStatInfoBundle, null);
            }

            DownloadStat.logWrapper(itemDataWrapper, "download begin");

            // The check notification is shown (true) before the launcher runs and dismissed
            // (false) in either callback.
            DownloadTaskLauncher.sendCheckNotification(true, itemDataWrapper, true);
            DownloadStat.reportWrapper("action_check_start", itemDataWrapper);

            // checkCanDownload comes from "bundle_download_check_before_download" and is false
            // when the key is absent.
            DownloadTaskLauncher.restartDownload(itemDataWrapper, checkCanDownload,
                    new DownloadTaskLauncher.DownloadTaskCallback() {

                        @Override
                        public void onSuccess(DownLoadItemDataWrapper downloadTaskLauncher) {
                            DownloadStat.reportWrapper("action_check_success", downloadTaskLauncher);
                            DownloadStat.logWrapper(downloadTaskLauncher, "download check success");
                            if (resultListener != null) {
                                // The listener gets the wrapper and a check-success flag, the same
                                // shape as the failure path.
                                resultListener.onResult(buildResultBundle(downloadTaskLauncher, true));
                            }

                            DownloadTaskLauncher.sendCheckNotification(false, downloadTaskLauncher, true);

                            // 回调
                            DownloadInterceptorChain.getInstance().handlePostDownload(downloadTaskLauncher, preStatInfoBundle);
                        }

                        @Override
                        public void onFailure(DownLoadItemDataWrapper downloadTaskLauncher, String errorMessage) {
                            // The error message goes into the failure statistic under "error_msg".
                            HashMap<Object, Object> map = new HashMap<>();
                            map.put("error_msg", errorMessage);
                            DownloadStat.reportWrapperWithMap("action_check_fail", downloadTaskLauncher, map);
                            DownloadStat.logWrapper(downloadTaskLauncher, "download check fail: " + errorMessage);
                            if (resultListener != null) {
                                resultListener.onResult(buildResultBundle(downloadTaskLauncher, false));
                            }

                            DownloadTaskLauncher.sendCheckNotification(false, downloadTaskLauncher, false);
                        }
                    });
        } else {
            if (null != resultListener) {
                resultListener.onResult(new BundleBuilder().put("bundle_downloaded", true).build());
            }
        }
    }

    @Deprecated
    private void startDownloadMultiple(Bundle bundle, final IResultListener resultListener) {
        ArrayList<DownLoadItemDataWrapper> itemDataWrapperList = bundle.getParcelableArrayList("bundle_download_item_data_wrapper");
        Bundle preStatInfoBundle = bundle.getBundle("from_stat_info_bundle"); // 下载来源统计数据
        // A null or empty list does nothing and sends no reply.
        if (null != itemDataWrapperList && !itemDataWrapperList.isEmpty()) {
            for (DownLoadItemDataWrapper downLoadItemDataWrapper : itemDataWrapperList) {
                downLoadItemDataWrapper.happenVersion = "7.1.11.0";
                downLoadItemDataWrapper.timeStamp = System.currentTimeMillis() / 1000L;
                downLoadItemDataWrapper.taskId = downLoadItemDataWrapper.generateTaskId();
                DownloadStat.reportWrapperWithBundle("action_check_start", downLoadItemDataWrapper, preStatInfoBundle, null);
            }
            DownloadTaskLauncher.restartDownloadList(itemDataWrapperList,
                    new DownloadTaskLauncher.DownloadTaskCallback() {
                        @Override
                        public void onSuccess(DownLoadItemDataWrapper downloadTaskLauncher) {
                            DownloadStat.reportWrapper("action_check_success", downloadTaskLauncher);
                            // The listener may be called once for each callback the launcher
                            // makes.
                            if (resultListener != null) {
                                resultListener.onResult(buildResultBundle(downloadTaskLauncher, true));
                            }
                        }

                        @Override
                        public void onFailure(DownLoadItemDataWrapper downloadTaskLauncher, String errorMessage) {
                            DownloadStat.reportWrapper("action_check_fail", downloadTaskLauncher);
                            if (resultListener != null) {
                                resultListener.onResult(buildResultBundle(downloadTaskLauncher, false));
                            }
                        }
                    });
        }
    }

    // Keys here must match what listeners read: the wrapper and
    // "bundle_download_task_check_success".
    private Bundle buildResultBundle(DownLoadItemDataWrapper checkItemDataWrapper, boolean success) {
        Bundle result = new Bundle();
        result.putParcelable("bundle_download_item_data_wrapper", checkItemDataWrapper);
        result.putBoolean("bundle_download_task_check_success", success);
        return result;
    }

    private void resumeDownload(Bundle bundle) {
        // Missing keys pass gameId 0 and a null package name, as Bundle defaults.
        DownloadTaskLauncher.resumeDownloadTask(bundle.getInt("gameId"), bundle.getString("pkgName"));
    }

    private void stopDownload(Bundle bundle) {
        DownloadTaskLauncher.sendGameCommandNoError(bundle.getInt("gameId"), bundle.getString("pkgName"));
    }

    private void deleteDownloadAndRecord(Bundle bundle) {
        // "bundle_only_db" defaults to false when absent.
        DownloadTaskLauncher.deleteDownloadRecord((DownloadRecord) bundle.getParcelable("download_record"), bundle.getBoolean("bundle_only_db"));
    }

    private int getDownloadRecordCount() {
        // The DAO instance comes from ReflectiveInstanceCache, so it can be reused rather than
        // built per call.
        DownloadRecordDao downloadRecordCacheDaoV2 = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        return downloadRecordCacheDaoV2.countDistinctGames();
    }

    /**
     * 留存wifi检测逻辑
     */
    private void autoDownloadOnWifi(int gameId) {
        // Off Wi‑Fi the flag is removed, so a game flagged earlier is not downloaded on a later
        // Wi‑Fi check.
        if (NetworkStateManager.getNetworkState() != NetworkState.WIFI) {
            // 非wifi则从SP中移除该游戏
            GlobalContext.getInstance().getStorage().remove("subscribe_" + gameId);
            return;
        }
        // 判断该游戏是否有自动下载标记
        int ret = GlobalContext.getInstance().getStorage().getInt("subscribe_" + gameId, 0);
        if (ret != 0) {
            // wifi时对有标记的游戏自动下载
            NGRequest.createMtop("mtop.brivovia.cscore.game.basic.getDetail")
                    .put("gameId", gameId)
                    .execute(new DataCallback<Game>() {
                        @Override
                        public void onSuccess(Game game) {
                            if (game != null) {
                                // Exceptions from building or starting the download are only
                                // logged, so a bad Game does not escape the network callback.
                                try {
                                    Bundle downloadOptions = new Bundle();
                                    downloadOptions.putString("column_name", "wifiAuto");
                                    DownloadHelper.startDownload(DownLoadItemDataWrapper.wrapper(game), downloadOptions, null);
                                } catch (Exception e) {
                                    NgLog.warn(e.toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            NgLog.error("errorCode:" + errorCode + " errorMessage:" + errorMessage);
                        }
                    });
            // 移除sp中对应的标记
            GlobalContext.getInstance().getStorage().remove("subscribe_" + gameId);
        }
    }
}
