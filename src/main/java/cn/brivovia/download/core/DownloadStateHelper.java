/*
 * Turns a game's download state into the string status codes sent to web pages, and sends download
 * events to other processes. resolveStateCode maps a stored download state to a code; for a
 * finished download, a valid local package state takes its place. Unknown states fall back to
 * DownloadHelper.checkInstallState. The dispatch methods switch on a record's downloadState, may
 * send an IPC notification for the event, and pass a code to callbackWebViewState. That method
 * packs the game id, package name, code and a JSON data object carrying the current network name
 * into a Bundle.
 */
package cn.brivovia.download.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.common.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.installed.InstalledGameManager;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStateHelper {

    /**
     * These are the modes for dispatchInstallState: MODE_FIRST gives "107" or "302", and
     * MODE_SECOND gives "0", "300" or "301".
     */
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Reads the stored record and resolves it to a code. With no record, the state stays -1, the
     * version 0 and the error 0, which lands in the default branch of resolveStateCode.
     */
    public static String getPackageState(Application context, int gameId, String pkgName, int mode) {
        DownloadRecordDao dao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        int versionCode = 0;
        int downloadState = -1;
        int errorState = 0;
        DownloadRecord result = dao.getRecordStatus(gameId, pkgName);
        if (null != result) {
            downloadState = result.downloadState;
            versionCode = result.versionCode;
            errorState = result.errorState;
        }
        return resolveStateCode(context, gameId, pkgName, mode, downloadState, versionCode, errorState);
    }

    /**
     * 根据downloadState获取PackageState
     */
    public static String resolveStateCode(Application context, int gameId, String pkgName, int mode, int downloadState, int versionCode, int errorState) {
        String stateCode = null;

        DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache
                .getOrCreate(DownloadRecordDao.class);
        // A finished download (state 3) takes the locally stored package state when that is valid
        // (not -1) and not itself 3. For example, downloadState 3 with package state 5 resolves as
        // 5 and returns "200", while package state -1 keeps 3 and returns "107".
        int transformedState = downloadState;
        switch (downloadState) {
            case 3: {
                // 本地记录的包状态有效且不同时，以其为准
                int localPackageState = downloadRecordDao.getPacketState(gameId, pkgName);
                if (-1 != localPackageState && 3 != localPackageState) {
                    transformedState = localPackageState;
                }
            }
            break;
        }

        switch (transformedState) {
            case 0:
                stateCode = "100";
                break;
            case 7:
                stateCode = "102";
                break;
            case 1:
                stateCode = "104";
                break;
            case 2:
                stateCode = "103";
                break;
            case 9:
                stateCode = "108";
                break;
            // For state 4 the code depends on errorState: 400 gives "206", 401 gives "207", and
            // 301, 302 and every other value give "106".
            case 4:
                switch (errorState) {
                    case 400:
                        stateCode = "206";
                        break;
                    case 401:
                        stateCode = "207";
                        break;
                    case 301:
                    case 302:
                    default:
                        stateCode = "106";
                        break;
                }
                break;
            case 5:
                stateCode = "200";
                break;
            case 6:
                stateCode = "205";
                break;
            case 3:
                stateCode = "107";
                break;
            case 8:
                stateCode = "101";
                break;
            // Unknown states, including -1 from a missing record, ask checkInstallState using the
            // original downloadState, not transformedState. A non-empty result is returned at once
            // and skips the debug log; an empty result yields "0".
            default:
                String checkInstallState = DownloadHelper.checkInstallState(pkgName, gameId, mode, versionCode, downloadState);
                if (!TextUtils.isEmpty(checkInstallState)) {
                    return checkInstallState;
                } else {
                    stateCode = "0";
                }
                break;
        }

        NgLog.debug("%s PkgName:%s, result:%s", "Download", pkgName, stateCode);
        return stateCode;
    }

    /**
     * Uses the byte counts stored on the record. The record must be non-null, since its fields are
     * read before dispatchStateEvent's null check.
     */
    public static void dispatchRecord(DownloadRecord downloadRecord) {
        dispatchStateEvent(downloadRecord, downloadRecord.downloadedBytes, downloadRecord.fileLength);
    }

    /**
     * A null record is ignored, and state 5 or any unlisted state sends nothing. States 0, 2, 4
     * and 9 put the byte counts into the JSON data, and state 4 also puts them into its
     * notification Bundle.
     */
    public static void dispatchStateEvent(DownloadRecord downloadRecord, long downLoadedLong, long totalLong) {
        if (downloadRecord == null) {
            return;
        }

        // In every state except 4 and 9, errorState is set to 100 before the record is sent.
        if (downloadRecord.downloadState != 4 &&
                downloadRecord.downloadState != 9) {
            downloadRecord.errorState = 100;
        }

        switch (downloadRecord.downloadState) {
            case 7:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_queue",
                        "download_record", downloadRecord);
                callbackState(downloadRecord, "102");
                break;
            case 8:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_pending",
                        "download_record", downloadRecord);
                callbackState(downloadRecord, "101");
                break;
            case 1:
                callbackState(downloadRecord, "104");
                break;
            case 0:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_prepare",
                        "download_record", downloadRecord);
                // The speed is 0 here and in the other state cases; only dispatchDownloading sends
                // a real speed.
                try {
                    JSONObject dataJSON = new JSONObject();
                    dataJSON.put("downloadedBytes", downLoadedLong);
                    dataJSON.put("fileSize", totalLong);
                    dataJSON.put("downloadSpeed", 0);
                    callbackWebViewState(downloadRecord, "100", dataJSON);
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
                break;
            case 4:
                // The error notification puts the record and both byte counts in one Bundle, where
                // the other notifications carry only the record.
                IPCNotificationTransfer.sendNotification("base_biz_download_event_error",
                        new BundleBuilder()
                                .put("download_record", downloadRecord)
                                .put("downloadedBytes", downLoadedLong)
                                .put("fileSize", totalLong)
                                .build());
                try {
                    JSONObject dataJSON = new JSONObject();
                    dataJSON.put("msg", getErrorMessage(downloadRecord));
                    dataJSON.put("downloadedBytes", downLoadedLong);
                    dataJSON.put("fileSize", totalLong);
                    dataJSON.put("downloadSpeed", 0);
                    // Error codes 400 and 501 also send a notification to clear the installing or
                    // extracting state, and report "206"; every other error code reports "106".
                    if (downloadRecord.errorState == 400 || downloadRecord.errorState == 501) {
                        IPCNotificationTransfer.sendNotification("base_biz_package_clear_installing_or_extracting_state",
                                "download_record", downloadRecord);
                        callbackWebViewState(downloadRecord, "206", dataJSON);
                    } else {
                        callbackWebViewState(downloadRecord, "106", dataJSON);
                    }
                } catch (JSONException e) {
                    NgLog.error(e);
                }
                break;
            case 2:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_pause",
                        "download_record", downloadRecord);
                try {
                    JSONObject dataJSON = new JSONObject();
                    dataJSON.put("downloadedBytes", downLoadedLong);
                    dataJSON.put("fileSize", totalLong);
                    dataJSON.put("downloadSpeed", 0);
                    callbackWebViewState(downloadRecord, "103", dataJSON);
                } catch (JSONException e) {
                    NgLog.error(e);
                }
                break;
            case 9:
                IPCNotificationTransfer.sendNotification("base_biz_download_event_stop",
                        "download_record", downloadRecord);
                try {
                    JSONObject dataJSON = new JSONObject();
                    dataJSON.put("downloadedBytes", downLoadedLong);
                    dataJSON.put("fileSize", totalLong);
                    dataJSON.put("downloadSpeed", 0);
                    callbackWebViewState(downloadRecord, "108", dataJSON);
                } catch (JSONException e) {
                    NgLog.error(e);
                }
                break;
            // A finished download first reports its install state in MODE_FIRST ("107" if the
            // package is not installed, else "302"), and only then sends the completion
            // notification.
            case 3:
                dispatchInstallState(downloadRecord, MODE_FIRST);
                IPCNotificationTransfer.sendNotification(
                        "base_biz_download_event_complete",
                        "download_record", downloadRecord);
                break;
            case 6:
                callbackState(downloadRecord, "205");
                break;
            default:
                break;
        }
    }

    /**
     * Maps errorState to a localized message from the application resources. Codes with no case,
     * such as 100, give an empty string.
     */
    private static String getErrorMessage(DownloadRecord downloadRecord) {
        String errorMsg = "";
        Context context = GlobalContext.getInstance().getApplication();
        switch (downloadRecord.errorState) {

            case 200:
                errorMsg = context.getString(R.string.txt_wifi_disconnect);
                break;
            case 201:
                errorMsg = context.getString(R.string.txt_download_error_response_code);
                break;
            case 303:
                errorMsg = context.getString(R.string.txt_storage_space_not_enough_short);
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
            case 304:
                errorMsg = context.getString(R.string.txt_storage_unavailable_short);
                break;
            case 501:
                errorMsg = context.getString(R.string.txt_download_storage_no_space);
                break;
        }
        return errorMsg;
    }

    /**
     * Reports progress as code "104" with the given speed. There is no null check, so
     * downloadRecord must be non-null.
     */
    public static void dispatchDownloading(DownloadRecord downloadRecord, long downLoadedLong, long totalLong, int downloadSpeed) {
        if (downloadRecord.downloadState != 4 &&
                downloadRecord.downloadState != 9) {
            downloadRecord.errorState = 100;
        }
        try {
            JSONObject dataJSON = new JSONObject();
            dataJSON.put("downloadedBytes", downLoadedLong);
            dataJSON.put("fileSize", totalLong);
            dataJSON.put("downloadSpeed", downloadSpeed);
            callbackWebViewState(downloadRecord, "104", dataJSON);
        } catch (JSONException e) {
            NgLog.error(e);
        }
    }

    /**
     * Here errorState is kept only for state 4, so a record in state 9 is also reset to 100.
     */
    public static void dispatchInstallState(DownloadRecord downloadRecord, int mode) {
        if (downloadRecord.downloadState != 4) {
            downloadRecord.errorState = 100;
        }
        InstalledGameInfo dataResult = InstalledGameManager.getInstance().findGame(downloadRecord.pkgName);
        // No installed entry, or one whose gameId is -1, counts as not installed. MODE_FIRST then
        // sends "107", MODE_SECOND sends "0", and any other mode sends nothing.
        if (dataResult == null || dataResult.gameId == -1) {
            if (mode == MODE_FIRST) {
                callbackState(downloadRecord, "107");
            } else if (mode == MODE_SECOND) {
                callbackState(downloadRecord, "0");
            }
            return;
        }
        if (mode == MODE_SECOND) {
            // An installed version at least as new as the record's counts as current: installed 12
            // against record 12 gives "300", and installed 10 against record 12 gives "301".
            if (dataResult.versionCode >= downloadRecord.versionCode) {
                callbackState(downloadRecord, "300");
            } else {
                callbackState(downloadRecord, "301");
            }
        } else if (mode == MODE_FIRST) {
            callbackState(downloadRecord, "302");
        }

    }


    /**
     * Passes an empty JSON object, so the payload still carries the network field.
     */
    public static void callbackState(DownloadRecord downloadRecord, String code) {
        callbackWebViewState(downloadRecord, code, new JSONObject());
    }

    /**
     * The network name is read once and used both in the log line and in the data sent on
     * base_biz_webview_pkg_states_change.
     */
    public static void callbackWebViewState(DownloadRecord downloadRecord, String code, JSONObject data) {
        if (downloadRecord.downloadState != 4 &&
                downloadRecord.downloadState != 9) {
            downloadRecord.errorState = 100;
        }
        String currentNetwork = NetworkStateManager.getNetworkState().getName();
        NgLog.debug("%s callbackJSWithDownloadState gameId:%d, pkgName:%s, state:%s, network:%s, data:%s",
                "Download", downloadRecord.gameId, downloadRecord.pkgName, code, currentNetwork, (data == null) ? "null" : data.toString());
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(DownloadCallbackParams.GAME_ID, downloadRecord.gameId);
            bundle.putString(DownloadCallbackParams.PKG_NAME, downloadRecord.pkgName);
            bundle.putString(DownloadCallbackParams.STATE, code);
            // The network key is written into the caller's JSONObject, so that object is changed.
            // With null data, the Bundle gets no data key.
            if (data != null) {
                data.put(DownloadCallbackParams.NETWORK, currentNetwork);
                bundle.putString(DownloadCallbackParams.DATA, data.toString());
            }
            IPCNotificationTransfer.sendNotification("base_biz_webview_pkg_states_change", bundle);
        } catch (JSONException e) {
            NgLog.error("Download#callbackJSWithDownloadState get JSONException:" + e);
        }
    }
}
