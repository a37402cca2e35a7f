/*
 * Request listener that hands the whole score result Bundle to a PageListener on success, leaving
 * its unpacking to the callback, and forwards the error code and message on failure.
 */
package cn.brivovia.modules.comment.list.loader;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;

/**
 * Hands the score result Bundle (result_score, result_export_summary) of a comment list to the
 * callback.
 */
public final class CommentScoreLoader implements RequestManager.RequestListener2 {
    final CommentListLoader listData;
    final PageListener callback;

    public CommentScoreLoader(CommentListLoader listData, PageListener callback) {
        this.listData = listData;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // With null data neither onSuccess nor onFailure is called, so the callback hears nothing
        // at all for that request.
        if (data != null && callback != null) {
            callback.onSuccess(data, null);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle data, int errorCode, int detailCode, String errMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errMsg);
        }
    }
}
