/*
 * Handles the outcome of one request from RequestManager. On success it reads a parcelled
 * UserCenterInfo from the result Bundle and hands it to the UserCenterManager singleton. On error
 * it only logs.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Listener of the combined user info request: the user center info it brings back goes to
 * UserCenterManager.
 */
final class GetUserInfoRequest implements RequestManager.RequestListener2 {

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // A null result carries nothing to read, so the manager keeps its current info.
        if (resultData == null) {
            return;
        }
        // Set before getParcelable so the Bundle can unparcel UserCenterInfo with that class's own
        // loader; without it unparcelling can fail with a class-not-found error.
        resultData.setClassLoader(UserCenterInfo.class.getClassLoader());
        UserCenterInfo info = resultData.getParcelable("user_center_info");
        StatLogger.debug("Account# GetUserInfoRequest got user info: %s", info == null ? "null" : "not null");
        if (info != null) {
            UserCenterManager.getInstance().updateInfo(info);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msg) {
        StatLogger.debug("Account# GetUserInfoRequest failed: %d %s", errorCode, msg);
    }
}
