package cn.brivovia.sns.user.info.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

/**
 * "user_profile_guide_check": the completion check's answer (guide info under "resultData") goes to
 * the caller as it is; a failed check answers null.
 */
final class ProfileGuideCheckCallback implements BaseNetRequest.BundleCallback {
    final BaseController controller;
    final IResultListener listener;

    ProfileGuideCheckCallback(BaseController controller, IResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bundle result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onFailure(Request request, long code, int type, String msg) {
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
