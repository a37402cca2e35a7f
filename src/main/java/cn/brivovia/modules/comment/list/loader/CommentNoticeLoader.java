/*
 * Request listener that turns the end of a comment-list request into a callback. On success it
 * pulls a CommentNotice out of the result Bundle and passes it on with the raw Bundle; on error it
 * forwards the error code and message. With no callback given, both paths do nothing.
 */
package cn.brivovia.modules.comment.list.loader;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.pojo.CommentNotice;

/**
 * Hands the official notice of a comment list (key_bundle_result) to the callback; no notice
 * comes back as null.
 */
public final class CommentNoticeLoader implements RequestManager.RequestListener2 {
    final CommentListLoader listData;
    final PageListener callback;

    public CommentNoticeLoader(CommentListLoader listData, PageListener callback) {
        this.listData = listData;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        if (callback == null) {
            return;
        }
        CommentNotice notice = null;
        if (data != null) {
            // The class loader must be set before getParcelable, or the Bundle cannot rebuild the
            // CommentNotice it holds.
            data.setClassLoader(CommentNotice.class.getClassLoader());
            notice = data.getParcelable("key_bundle_result");
        }
        // notice is null when data is null or has no key_bundle_result entry; the raw Bundle goes
        // along as the second argument.
        callback.onSuccess(notice, data);
    }

    @Override
    public void onRequestError(Request request, Bundle data, int errorCode, int detailCode, String errMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errMsg);
        }
    }
}
