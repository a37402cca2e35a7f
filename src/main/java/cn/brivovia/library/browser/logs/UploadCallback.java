/*
 * Handles the result of one log upload. The uploaded file is deleted only when the response code
 * equals the expected success value. Any other code, and any request error, is just logged, which
 * leaves the file for the next scan.
 */
package cn.brivovia.library.browser.logs;

import android.os.Bundle;
import android.util.Log;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.LogTags;

import java.io.File;

final class UploadCallback implements RequestManager.RequestListener2 {
    /**
     * The source log file for this upload, deleted only after a successful response.
     */
    final File file;
    final LogUploader uploader;

    UploadCallback(LogUploader logUploader, File file) {
        this.uploader = logUploader;
        this.file = file;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Bundle.getLong returns 0 when "code" is absent, so a missing code counts as a failure.
        long code = bundle.getLong("code");
        if (2000000L == code) {
            if (LogTags.isTagEnabled(LogTags.printLogTag)) {
                Log.i(LogTags.printLogTag, "上传日志成功" + this.file.getName());
            }
            FileUtils2.deleteQuietly(this.file);
            return;
        }
        if (LogTags.isTagEnabled(LogTags.printLogTag)) {
            Log.i(LogTags.printLogTag, "上传日志失败" + this.file.getName() + "，错误码为" + code);
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorCode, String errorMsg) {
        if (LogTags.isTagEnabled(LogTags.printLogTag)) {
            Log.i(LogTags.printLogTag, "上传日志失败，RequestErrorMsg:" + errorMsg + "statusCode:" + statusCode);
        }
    }
}
