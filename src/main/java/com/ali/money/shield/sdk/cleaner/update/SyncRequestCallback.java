/*
 * Handles the server reply to a sync request for one data type and decides whether to download,
 * defer or report. The reply JSON is parsed and the entry for the type is taken from its libFiles
 * object. That entry's version is compared with the version stored in the manager's preferences.
 * Every outcome, including any thrown error, is reported to the state listener when one is set,
 * except when the update is queued.
 */
package com.ali.money.shield.sdk.cleaner.update;

import com.ali.money.shield.sdk.bean.RegularSyncFile;
import com.ali.money.shield.sdk.cleaner.utils.NetworkUtils;
import com.ali.money.shield.sdk.net.http.ResponseListener;
import com.ali.money.shield.sdk.update.UpdateWrapper;
import com.ali.money.shield.sdk.utils.QdLog;
import com.ali.money.shield.sdk.utils.StringUtils;
import com.alibaba.fastjson.JSONObject;

final class SyncRequestCallback implements ResponseListener {
    final int defaultVersion;
    final DataTypeEnum dataType;
    final UpdateListener.IUpdateListener itemListener;
    final UpdateManager manager;
    final UpdateWrapper.UpdateStateListener stateListener;

    SyncRequestCallback(UpdateManager manager, DataTypeEnum type, int defaultVersion, UpdateWrapper.UpdateStateListener uio,
            UpdateListener.IUpdateListener listener) {
        this.manager = manager;
        this.dataType = type;
        this.defaultVersion = defaultVersion;
        this.stateListener = uio;
        this.itemListener = listener;
    }

    @Override
    public final void onResponse(int code, String response) {
        QdLog.d(UpdateManager.TAG, "code=" + code + ",msg=" + response);
        try {
            // An empty body is treated as a failed request rather than parsed.
            if (StringUtils.isNullOrEmpty(response)) {
                if (this.stateListener != null) {
                    this.stateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
                    this.stateListener.onUpdateFailed("Unexpected error occurred when HttpsRequest.", null);
                }
                return;
            }
            JSONObject dataJson = JSONObject.parseObject(response);
            QdLog.d(UpdateManager.TAG, "HttpsRequest::getDataJsonObject=" + dataJson);
            JSONObject libFiles = dataJson.getJSONObject("libFiles");
            // A null result here falls through to the parse-failure report below.
            JSONObject packageAll = UpdateManager.getLibFileByType(this.dataType, libFiles);
            QdLog.d(UpdateManager.TAG, "HttpsRequest::package_all=" + packageAll);
            if (packageAll != null) {
                RegularSyncFile serverSyncFile = new RegularSyncFile();
                serverSyncFile.setMd5(packageAll.getString("md5"));
                // getInteger returns null for a missing size, so intValue throws here and the
                // catch reports failure.
                serverSyncFile.setSize(packageAll.getInteger("size").intValue());
                serverSyncFile.setUrl(packageAll.getString("url"));
                serverSyncFile.setVersion(packageAll.getInteger("version"));
                String serverUrl = serverSyncFile.getUrl();
                int serverVersion = serverSyncFile.getVersion();
                // Falls back to defaultVersion when no version is stored for this type, so a
                // default of 3 against a server version of 4 still triggers an update.
                int localVersion = this.manager.preferences.getInt(this.dataType.getVersionKey(), this.defaultVersion);
                // An equal or older server version, or a missing URL, counts as success with no
                // download.
                if (localVersion < serverVersion && serverUrl != null) {
                    // Off Wi-Fi, the download still goes ahead if isUpdateExpired reports this
                    // type as expired.
                    if (NetworkUtils.isWifiConnected(this.manager.context) || this.manager.isUpdateExpired(this.dataType)) {
                        // Stored update state for the type is cleared before the new download
                        // starts.
                        UpdateManager.clearUpdateState(this.dataType, this.manager.preferences);
                        this.manager.downloadFile(serverUrl, serverSyncFile.getMd5(), this.dataType.getVersionKey(), this.stateListener, this.itemListener, serverVersion);
                        return;
                    }
                    QdLog.d(UpdateManager.TAG, "###### Not wifi network, cache the task to queue ");
                    // No state callback is made on this path; the listener is handed to the queue
                    // along with the file.
                    this.manager.queuePendingUpdate(this.dataType, serverSyncFile, this.stateListener);
                } else {
                    QdLog.d(UpdateManager.TAG, "###### Needn't download: localVersion = " + localVersion + ", serverVersion = " + serverVersion);
                    if (this.stateListener != null) {
                        this.stateListener.onUpdateState(UpdateWrapper.UpdateState.SUCCESS);
                        this.stateListener.onUpdateSuccess("same version, no need to update.");
                    }
                }
                return;
            }
            QdLog.e(UpdateManager.TAG, "###### Error:HttpsRequest::package_all is error");
            if (this.stateListener != null) {
                this.stateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
                this.stateListener.onUpdateFailed("Unexpected error occurred when parsing object.", null);
            }
        } catch (Throwable e) {
            QdLog.e(UpdateManager.TAG, "HttpsRequest error: ", e);
            if (this.stateListener != null) {
                this.stateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
                this.stateListener.onUpdateFailed("HttpsRequest failed.", e);
            }
        }
    }
}
