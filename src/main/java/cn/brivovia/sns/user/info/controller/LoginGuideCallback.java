/*
 * Handles the answer to the post-login profile check. An incomplete profile opens the guide page
 * with the guide info and the basic-info type, then passes the whole answer bundle to the
 * listener. A complete profile, a missing info or a failed request gives the listener null, and no
 * page is opened.
 */
package cn.brivovia.sns.user.info.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.sns.user.info.UserInfoTypes;
import cn.brivovia.sns.user.info.model.pojo.UserProfileGuideInfo;

/**
 * "login_guide": after a login, an incomplete profile opens the profile guide page with the guide
 * info; the caller gets the check's answer. A complete profile or a failed check answers null.
 */
final class LoginGuideCallback implements BaseNetRequest.BundleCallback {
    static final String GUIDE_PAGE = "cn.brivovia.sns.user.info.UserProfileFillFragment";

    final BaseController controller;
    final int retryCount;
    final IResultListener listener;

    LoginGuideCallback(BaseController controller, int retryCount, IResultListener listener) {
        this.controller = controller;
        this.retryCount = retryCount;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bundle result) {
        // Sets the class loader so the bundle can rebuild UserProfileGuideInfo when reading the
        // parcelable.
        result.setClassLoader(UserProfileGuideInfo.class.getClassLoader());
        UserProfileGuideInfo info = result.getParcelable("resultData");
        if (info == null || info.isComplete()) {
            answer(null);
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("user_guide_profile", info);
        args.putInt("type", UserInfoTypes.TYPE_BASIC);
        // The page is given by class name and started through the controller's environment.
        controller.getEnvironment().startFragment(GUIDE_PAGE, args);
        // The listener is told only after the page has been started.
        answer(result);
    }

    @Override
    public void onFailure(Request request, long code, int type, String msg) {
        answer(null);
    }

    /**
     * The listener is optional; with none, the answer is dropped.
     */
    private void answer(Bundle bundle) {
        if (listener != null) {
            listener.onResult(bundle);
        }
    }
}
