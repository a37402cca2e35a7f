/*
 * Adapts a network BundleCallback to a ResultCallback for the fans list. On success it rebuilds
 * the user list and page info from the Bundle into a PagedResult. On error it logs the failure,
 * shows a toast and passes the failure on to the callback.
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

public final class FansListLoadCallback implements BaseNetRequest.BundleCallback {

    final RelationshipModel owner;
    final ResultCallback callback;

    public FansListLoadCallback(RelationshipModel owner,
                                ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // These keys match the ones UserListRequestTask.parseResult writes: "key_bundle_result"
        // and "key_page_info".
        ArrayList<BaseUserInfo> result = bundle.getParcelableArrayList("key_bundle_result");
        PageInfo pageInfo = bundle.getParcelable("key_page_info");
        PagedResult<BaseUserInfo> list = new PagedResult<BaseUserInfo>(result, pageInfo);
        callback.onSuccess(list);
    }

    @Override
    public final void onError(Request request, long stateCode, int errorCode, String errorMessage) {
        StatLogger.logError("error on loadFansList(): code=%d, type=%d, msg=%s", stateCode, errorCode, errorMessage);
        String errMsg;
        // The toast text is chosen in this order: errorCode 1 uses the network_fail string,
        // otherwise a non-empty server message, otherwise text_server_busy. For example, code 2
        // with an empty message shows text_server_busy.
        if (1 == errorCode) {
            errMsg = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.network_fail);
        } else if (!TextUtils.isEmpty(errorMessage)) {
            errMsg = errorMessage;
        } else {
            errMsg = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.text_server_busy);
        }
        DensityUtil.showToast(errMsg);
        // The callback gets the raw errorCode and errorMessage, not the toast text chosen above.
        callback.onFailure(errorCode, errorMessage);
    }
}
