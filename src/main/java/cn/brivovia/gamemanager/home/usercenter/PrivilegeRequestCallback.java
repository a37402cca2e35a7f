/*
 * Takes the result of a network request and, when both request and result are present, reads a
 * UserLevelPrivilegeInfo parcel and passes it with the current activity to
 * UserCenterManager.showLevelUpToast. Request errors are ignored.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserLevelPrivilegeInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class PrivilegeRequestCallback implements RequestManager.b {
    private final UserCenterManager fragment;

    PrivilegeRequestCallback(UserCenterManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle,int statusCode, int networkStatusCode, String msg) {
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        if (resultData == null || request == null) {
            return;
        }

        // The class loader must be set before getParcelable so the bundle can rebuild the
        // UserLevelPrivilegeInfo type.
        resultData.setClassLoader(UserLevelPrivilegeInfo.class.getClassLoader());
        UserLevelPrivilegeInfo mPrivilegeInfo = resultData.getParcelable("privilegeInfo");

        // The parcel is null when the key is absent, and it is passed on as it is.
        UserCenterManager.showLevelUpToast(fragment, GenericFramework.getInstance().getEnvironment().getCurrentActivity(), mPrivilegeInfo);
    }
}
