/*
 * A listener that, when a request finishes, reads a parcelled UserCenterInfo from the result and
 * passes it to UserCenterManager.updateInfo. Errors are ignored.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

/**
 * 收到个人中心信息后更新到 UserCenterManager
 */
public final class UserCenterInfoCallback implements RequestManager.RequestListener2 {
    public Bundle args;

    public UserCenterInfoCallback(Bundle args) {
        this.args = args;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The class loader is set first so the bundle can unparcel UserCenterInfo. If the key is
        // absent, getParcelable returns null, and that null is passed to updateInfo.
        resultData.setClassLoader(UserCenterInfo.class.getClassLoader());
        UserCenterInfo info = resultData.getParcelable("user_center_info");
        UserCenterManager.getInstance().updateInfo(info);
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msg) {
        // do nothing
    }
}
