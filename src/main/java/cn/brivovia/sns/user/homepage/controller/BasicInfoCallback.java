/*
 * Shows a toast when a single request reports failure or cannot reach the server, then passes the
 * result bundle on to the listener. Both the finish path and the error path forward a bundle that
 * holds a "result_state_info" entry, so the listener reads the outcome from that key in either
 * case.
 */
package cn.brivovia.sns.user.homepage.controller;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;

import elritia.wk.R;

final class BasicInfoCallback implements RequestManager.RequestListener {
    final IResultListener listener;

    final UserInfoController controller;

    BasicInfoCallback(UserInfoController controller, IResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The state comes from the bundle. A code that Result.checkResultByCode rejects leads to a
        // toast: the server's message when it is not blank, otherwise a fixed server-error string.
        // The listener is called either way.
        ResultState resultState = resultData.getParcelable("result_state_info");
        if (!Result.checkResultByCode(resultState.code)) {
            if (StringUtils2.isBlank(resultState.msg)) {
                DensityUtil.showToastById(R.string.friend_accept_failed_server_error);
            } else {
                DensityUtil.showToast(resultState.msg);
            }
        }
        listener.onResult(resultData);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int statusCode, int errorCode, String errorMsg) {
        // A new ResultState goes under the same key that onRequestFinished reads. This way the
        // listener finds "result_state_info" on the error path too.
        ResultState resultState = new ResultState();
        resultData.putParcelable("result_state_info", resultState);
        // The toast depends on connectivity. An unavailable network gets the network notice, and
        // any other network state gets the update-failure string.
        NetworkType status = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (status == NetworkType.UNAVAILABLE) {
            DensityUtil.showToastById(R.string.more_packet_network_unavailable_notice);
        } else {
            DensityUtil.showToastById(R.string.response_msg_update_nickname_fail);
        }
        listener.onResult(resultData);
    }
}
