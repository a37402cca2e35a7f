/*
 * Converts a paged user-list result into a Bundle for the listener. On success it holds the list
 * under "list", plus "key_page_info" when page info exists. On failure it holds "code" and
 * "message".
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.net.model.paging.PagedListResult;
import cn.brivovia.library.util.ResultCallback;

final class PagedUserListAltCallback implements ResultCallback {
    final RelationshipController controller;
    /**
     * This must be non-null, because both callbacks call it without a check, unlike the blacklist
     * callbacks.
     */
    final IResultListener listener;

    PagedUserListAltCallback(RelationshipController browserController, IResultListener listener) {
        this.controller = browserController;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object data) {
        PagedListResult result = (PagedListResult) data;
        Bundle resultData = new Bundle();
        resultData.putParcelableArrayList("list", result.list);
        // Page info is optional, and without it the Bundle carries only the list.
        if (result.pageInfo != null) {
            resultData.putParcelable("key_page_info", result.pageInfo);
        }
        this.listener.onResult(resultData);
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        Bundle resultData = new Bundle();
        // No "result" flag is set, so listeners tell failure apart by the "code" and "message"
        // keys.
        resultData.putInt("code", errorCode);
        resultData.putString("message", errorMsg);
        this.listener.onResult(resultData);
    }
}
