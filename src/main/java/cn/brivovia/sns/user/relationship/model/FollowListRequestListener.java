/*
 * Adapts the bundle-based network callback used by loadFollowList to a ResultCallback. On success
 * it unpacks the user list and page info into a PagedResult. On failure it logs the error, shows a
 * toast and forwards the error type and message.
 */
package cn.brivovia.sns.user.relationship.model;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.paging.PagedResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.ArrayList;

import elritia.wk.R;

final class FollowListRequestListener implements BaseNetRequest.BundleCallback {

    final RelationshipModel model;
    final ResultCallback callback;

    FollowListRequestListener(RelationshipModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle dataBundle) {
        // Both values are read by fixed bundle keys; if a key is absent the getter yields null and
        // the PagedResult is built with that null.
        ArrayList<BaseUserInfo> result = dataBundle.getParcelableArrayList("key_bundle_result");
        PageInfo pageInfo = dataBundle.getParcelable("key_page_info");
        PagedResult<BaseUserInfo> pagedResult = new PagedResult<>(result, pageInfo);
        callback.onSuccess(pagedResult);

    }

    @Override
    public void onFailure(Request request, long errorCode, int errorType, String errorMessage) {
        StatLogger.warn("error on loadFollowList(): code=%d, type=%d, msg=%s", errorCode, errorType, errorMessage);
        // Toast text rule: errorType 1 shows the network-failure string; otherwise the server
        // message is shown if non-empty, else the server-busy string. For example, errorType 2
        // with no message shows server busy.
        DensityUtil.showToast(errorType == 1 ? BrivoViaClientApplication.getUpgradedApplication().getString(R.string.network_fail) :
                !TextUtils.isEmpty(errorMessage) ? errorMessage : BrivoViaClientApplication.getUpgradedApplication().getString(R.string.text_server_busy));
        // errorCode only reaches the log; the callback receives just errorType and errorMessage.
        callback.onFailure(errorType, errorMessage);

    }
}
