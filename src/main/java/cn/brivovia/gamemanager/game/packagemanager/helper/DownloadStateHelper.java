/*
 * Turns download records into the string state codes sent to WebView pages, both on request and as
 * downloads change. getPackageStateFromDb reads the stored download state, version and error for a
 * game, and resolvePackageState maps them to a code. When the download state has no mapping, it
 * falls back to the installed-game cache and then to the system package manager. The notify
 * methods map a record's downloadState to IPC events and a code, and send their page updates
 * through callbackJSWithDownloadState, which adds the network type and broadcasts the change. On
 * these paths errorState is reset to 100 whenever the record is in neither state 4 nor state 9.
 */
package cn.brivovia.gamemanager.game.packagemanager.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadStateHelper {

    /**
     * 从数据库读取游戏下载状态，并据此判断包状态
     */
    public static String getPackageStateFromDb(AfuBaseApplication application, int gameId, String pkgName, int versionCode) {
        // These defaults are used when there is no record or a key is missing. A state of -1 falls
        // to the default branch of resolvePackageState, so an unknown game is judged from
        // installed data.
        int currentState = -1;
        int currentErrorState = 0;
        int currentStateDownloadVersionCode = 0;
        DownloadDatabase packageDb = DbManager.get(DownloadDatabase.class);
        JSONObject json = packageDb.getRecordStateJson(gameId, pkgName);
        // A null JSON object means no stored record for this game and package. If a JSONException
        // occurs, the keys read before it keep their values.
        if (json != null) {
            try {
                if (json.has("downloadState")) {
                    currentState = json.getInt("downloadState");
                }
                if (json.has("versionCode")) {
                    currentStateDownloadVersionCode = json.getInt("versionCode");
                }
                if (json.has("errorState")) {
                    currentErrorState = json.getInt("errorState");
                }
            } catch (JSONException e) {
                StatLogger.debug("%s#getPackageStateImpl2 JSONException:%s", "Download", e);
            }
        }
        // versionCode is passed on as the download version that resolveStateFromInstalled compares
        // with the installed version.
        return resolvePackageState(gameId, pkgName, versionCode, currentState, currentStateDownloadVersionCode, currentErrorState);
    }

    /**
     * 根据下载状态综合判断包状态
     */

    public static String resolvePackageState(int gameId, String pkgName, int versionCode,
                                             int downState, int currentStateDownloadVersionCode, int errorState) {

        String result = null;
        DownloadDatabase downDb = DbManager.get(DownloadDatabase.class);

        int pkgState = downState;
        // 状态为 3 时，优先使用数据库中记录的包状态
        if (downState == 3) {
            pkgState = downDb.getPacketState(gameId, pkgName);
            // A stored -1 or 3 adds nothing, so state 3 stays and yields "107". A stored 5, for
            // example, replaces it and yields "200".
            if (pkgState == -1 || pkgState == 3) {
                pkgState = downState;
            }
        }

        // Each known state maps to a fixed code string. Only state 4 also checks errorState: 400
        // gives "206", 401 gives "207", and every other error gives "106".
        switch (pkgState) {
            case 0:
                result = "100";
                break;
            case 1:
                result = "104";
                break;
            case 2:
                result = "103";
                break;
            case 3:
                result = "107";
                break;
            case 4:
                if (errorState == 400) {
                    result = "206";
                } else if (errorState == 401) {
                    result = "207";
                } else {
                    if (errorState == 301) {
                        result = "106";
                    } else if (errorState == 302) {
                        result = "106";
                    } else {
                        result = "106";
                    }
                }
                break;
            case 5:
                result = "200";
                break;
            case 6:
                result = "205";
                break;
            case 7:
                result = "102";
                break;
            case 8:
                result = "101";
                break;
            case 9:
                result = "108";
                break;
            // Reached for -1 (no stored record) and for any value outside 0 to 9.
            default:
                // 没有对应的下载状态时，根据已安装信息判断
                result = resolveStateFromInstalled(pkgName, gameId, versionCode, currentStateDownloadVersionCode, downState);

                // A non-empty installed result returns here and skips the log below. A null result
                // means the package was found neither in the cache nor by the package manager, and
                // it becomes "0".
                if (!TextUtils.isEmpty(result)) {
                    // 优先返回已安装的状态
                    return result;
                }

                result = "0";
                break;

        }

        StatLogger.info("%s PkgName:%s, result:%s", "Download", pkgName, result);
        return result;
    }

    /**
     * 如果下载列表里查不到数据的，就从已安装的游戏缓存中判断
     */
    public static String resolveStateFromInstalled(String pkgName, int gameId, int downloadVersionCode, int currentStateDownloadVersionCode, int currentState) {
        // The cache may fetch over IPC on first use or after an installed-game change; see
        // InstalledGameCache.getInstalledGameMap.
        InstalledGameInfo gameInfo = InstalledGameCache.getInstance().getGameInfo(pkgName);

        String result = null;

        // 如果是同一个游戏的话
        if (gameInfo != null && gameInfo.gameId == gameId) {
            // 状态为 3 时，比较当前安装版本与下载版本
            if (currentState == 3 && currentStateDownloadVersionCode > gameInfo.versionCode) {
                result = "302";
            } else {
                result = "300";
            }

            // A newer download version overrides both results above. For example, with installed
            // version 10, currentState 3 and a stored download version of 12, the result is "302",
            // but a downloadVersionCode of 11 then turns it into "301".
            if (downloadVersionCode > gameInfo.versionCode) {
                result = "301";
            }

        } else {
            // A game missing from the cache, or cached under another gameId, is checked against
            // the system package manager. Only downloadVersionCode is compared here; currentState
            // plays no part.
            PackageManager pMgr = BrivoViaClientApplication.getUpgradedApplication().getPackageManager();
            try {
                PackageInfo pInfo = pMgr.getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                result = downloadVersionCode > pInfo.versionCode ? "301" : "300";
            } catch (Exception e) {
                // 查不到包信息时返回 null
            }
        }

        return result;
    }

    public static void notifyDownloadState(DownloadRecord record) {
        // Uses the byte counts stored on the record itself.
        notifyDownloadStateWithBytes(record, record.downloadedBytes, record.fileLength);
    }

    /**
     * 根据下载记录的下载状态发送通知并回调页面
     *
     * @param task 下载记录
     * @param downloadedBytesReceive 已下载字节数
     * @param totalBytesReceive 文件总字节数
     */
    public static void notifyDownloadStateWithBytes(DownloadRecord task, long downloadedBytesReceive, long totalBytesReceive) {
        // A null record is ignored. Otherwise downloadState decides both the IPC event sent to
        // other components and the code sent to the page.
        if (task == null) {
            return;
        }

        if (task.downloadState != 4 && task.downloadState != 9) {
            task.errorState = 100;
        }

        // State 5 and any unlisted value send nothing at all. States 1 and 6 only update the page
        // and send no event.
        switch (task.downloadState) {
            case 0:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_prepare", "download_record", task);
                try {
                    JSONObject json = new JSONObject();
                    json.put("downloadedBytes", downloadedBytesReceive);
                    json.put("fileSize", totalBytesReceive);
                    // Speed is reported as 0 here. Only notifyDownloading carries a real speed.
                    json.put("downloadSpeed", 0);

                    callbackJSWithDownloadState(task, "100", json);

                } catch (JSONException e1) {
                    StatLogger.error(e1);
                }

                break;
            case 8:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_pending", "download_record", task);
                callbackWithState(task, "101");
                break;

            case 7:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_queue", "download_record", task);
                callbackWithState(task, "102");
                break;

            case 1:
                callbackWithState(task, "104");
                break;

            case 3:
                // The install-state code is sent first: "107" if the game is not cached, "302" if
                // it is. The complete event follows.
                notifyInstallState(task, 1);

                IPCNotificationTransfer.sendNotification("base_biz_download_event_complete", "download_record", task);

                break;
            case 2:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_pause", "download_record", task);
                try {
                    JSONObject json = new JSONObject();
                    json.put("downloadedBytes", downloadedBytesReceive);
                    json.put("fileSize", totalBytesReceive);
                    json.put("downloadSpeed", 0);

                    callbackJSWithDownloadState(task, "103", json);

                } catch (JSONException e) {
                    StatLogger.warn(e);
                }
                break;

            case 4:
                // The error event carries the byte counts in the same bundle as the record, unlike
                // the single-object events in the other cases.
                IPCNotificationTransfer.sendNotification("base_biz_download_event_error",
                        new BundleBuilder().putObject("download_record", task)
                                .putLong("downloadedBytes", downloadedBytesReceive)
                                .putLong("fileSize", totalBytesReceive).bundle);

                try {
                    JSONObject json = new JSONObject();
                    json.put("msg", getErrorMessage(task));
                    json.put("downloadedBytes", downloadedBytesReceive);
                    json.put("fileSize", totalBytesReceive);
                    json.put("downloadSpeed", 0);

                    // Errors 400 and 501 also clear any installing or extracting state and report
                    // "206"; all other errors report "106". The message text comes from
                    // getErrorMessage.
                    if (task.errorState == 400 || task.errorState == 501) {
                        IPCNotificationTransfer.sendNotification("base_biz_package_clear_installing_or_extracting_state", "download_record", task);

                        callbackJSWithDownloadState(task, "206", json);
                    } else {
                        callbackJSWithDownloadState(task, "106", json);
                    }
                } catch (JSONException e) {
                    StatLogger.warn(e);
                }


                break;

            case 9:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_stop", "download_record", task);

                try {
                    JSONObject json = new JSONObject();
                    json.put("downloadedBytes", downloadedBytesReceive);
                    json.put("fileSize", totalBytesReceive);
                    json.put("downloadSpeed", 0);

                    callbackJSWithDownloadState(task, "108", json);

                } catch (JSONException e) {
                    StatLogger.warn(e);
                }
                break;
            case 6:
                callbackWithState(task, "205");
                break;
        }

    }

    /**
     * 获取错误提示
     */
    public static String getErrorMessage(DownloadRecord task) {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        // Code 100 and any unlisted errorState leave the message empty.
        String errorMsg = "";
        switch (task.errorState) {
            case 100:
                errorMsg = "";
                break;
            case 200:
                errorMsg = context.getString(R.string.txt_wifi_disconnect);
                break;
            case 501:
                errorMsg = context.getString(R.string.txt_download_storage_no_space);
                break;
            case 304:
                errorMsg = BrivoViaClientApplication.getUpgradedApplication()
                        .getString(R.string.txt_storage_unavailable_short);
                break;
            case 201:
                errorMsg = context.getString(R.string.txt_download_error_response_code);
                break;
            case 301:
                errorMsg = context.getString(R.string.txt_download_retry_fail);
                break;
            case 302:
                errorMsg = context.getString(R.string.txt_download_retry_fail_by_network_disconnect);
                break;
            case 400:
                errorMsg = context.getString(R.string.txt_download_extract_fail);
                break;
            case 401:
                errorMsg = context.getString(R.string.txt_download_install_fail);
                break;
            case 303:
                errorMsg = BrivoViaClientApplication.getUpgradedApplication()
                        .getString(R.string.txt_storage_space_not_enough_short);
                break;
        }

        return errorMsg;
    }

    /**
     * 下载中，下载速度， 剩余时间
     */
    public static void notifyDownloading(DownloadRecord task, long downloadedBytes, long totalBytes, int downSpeed) {
        // Reports progress with the live speed, always as code "104", whatever downloadState the
        // record holds.
        if (task.downloadState != 4
                && task.downloadState != 9) {
            task.errorState = 100;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("downloadedBytes", downloadedBytes);
            json.put("fileSize", totalBytes);
            json.put("downloadSpeed", downSpeed);

            callbackJSWithDownloadState(task, "104", json);
        } catch (JSONException e) {
            StatLogger.warn(e);
        }
    }

    /**
     * 通知安装状态的变化
     *
     * @param record 下载记录
     * @param state  安装状态
     */
    public static void notifyInstallState(DownloadRecord record, int state) {
        // This reset skips only state 4, so a record in state 9 is also reset to 100 here.
        if (record.downloadState != 4) {
            record.errorState = 100;
        }

        InstalledGameInfo gameInfo = InstalledGameCache.getInstance().getGameInfo(record.pkgName);


        // A game missing from the cache, or cached with gameId -1, counts as not installed: state
        // 2 sends "0" and state 1 sends "107". Any other state sends nothing.
        if (gameInfo == null || gameInfo.gameId == -1) {
            if (state == 2) {
                callbackWithState(record, "0");
            } else if (state == 1) {
                callbackWithState(record, "107");
            }
        } else if (state == 2) {
            // For example, installed version 10 and record version 12 give "301"; an equal or
            // older record version gives "300".
            if (gameInfo.versionCode < record.versionCode) {
                callbackWithState(record, "301");
            } else {
                callbackWithState(record, "300");
            }
        } else if (state == 1) {
            callbackWithState(record, "302");
        }

    }

    /**
     * Sends a code with no extra data, though the empty JSON object still gains the network field.
     */
    private static void callbackWithState(DownloadRecord record, String state) {
        callbackJSWithDownloadState(record, state, new JSONObject());
    }


    /**
     * 通知 WebView 页面下载状态的变化
     */
    public static void callbackJSWithDownloadState(DownloadRecord record,
                                                   String state, JSONObject json) {
        // 不是发生error时，要将目前的 error 状态 设置成success，否则当前的状态会 一直是 error状态。
        if (record.downloadState != 4 && record.downloadState != 9) {
            record.errorState = 100;
        }

        // 当前的网络状态
        String network = NetworkStateMonitor
                .getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName;

        StatLogger.info("%s callbackJSWithDownloadState gameId:%d, pkgName:%s, state:%s, network:%s, data:%s",
                "Download", record.gameId, record.pkgName, state, network, json.toString());


        try {
            Bundle b = new Bundle();

            // Receivers read gameId, pkgName, state and data, where data is the JSON text
            // including the network type.
            b.putInt("gameId", record.gameId);
            b.putString("pkgName", record.pkgName);
            b.putString("state", state);

            // The network type is put into the caller's JSON object, so the object passed in is
            // changed.
            json.put("network", network);

            b.putString("data", json.toString());

            IPCNotificationTransfer.sendNotification("base_biz_webview_pkg_states_change", b);

        } catch (JSONException e) {
            StatLogger.debug("Download#callbackJSWithDownloadState get JSONException:" + e);
        }

    }

}
