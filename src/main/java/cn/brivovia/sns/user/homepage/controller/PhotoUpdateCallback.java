/*
 * Reports the outcome of a photo update request. It shows a toast when no UserPhotoInfo comes back
 * or when the request fails. In both methods the bundle is then handed to the listener.
 */
package cn.brivovia.sns.user.homepage.controller;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

import elritia.wk.R;

final class PhotoUpdateCallback implements RequestManager.RequestListener {
    final IResultListener listener;

    final UserInfoController controller;

    PhotoUpdateCallback(UserInfoController controller, IResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The class loader is set before getParcelable so the bundle can rebuild the custom
        // UserPhotoInfo type when it unparcels.
        resultData.setClassLoader(UserPhotoInfo.class.getClassLoader());
        UserPhotoInfo result = resultData.getParcelable("photos");
        // A missing "photos" entry counts as failure. The bundle's "msg" is shown if it is not
        // blank, otherwise a fixed server-error string.
        if (result == null) {
            String msg = resultData != null ? resultData.getString("msg") : null;
            if (StringUtils2.isBlank(msg)) {
                DensityUtil.showToastById(R.string.friend_accept_failed_server_error);
            } else {
                DensityUtil.showToast(msg);
            }
        }
        listener.onResult(resultData);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int statusCode, int errorCode, String errorMsg) {
        // The new ResultState is stored under "result_state_info" so the listener also finds that
        // key on the error path.
        ResultState resultState = new ResultState();
        resultData.putParcelable("result_state_info", resultState);
        // With no network the network notice is shown. Otherwise the message on the new
        // ResultState is shown if it is not blank, and a fixed failure string if it is.
        NetworkType status = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (status == NetworkType.UNAVAILABLE) {
            DensityUtil.showToastById(R.string.more_packet_network_unavailable_notice);
        } else {
            if (StringUtils2.isBlank(resultState.msg)) {
                DensityUtil.showToastById(R.string.response_msg_update_nickname_fail);
            } else {
                DensityUtil.showToast(resultState.msg);
            }
        }
        listener.onResult(resultData);
    }
}
