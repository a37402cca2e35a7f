/*
 * Broadcasts an account's member status after the combined request returns. It ignores the reply
 * Bundle and reads the shared UserCenterManager info instead. Where present, it copies name,
 * avatar, gender, member status and grade into a usercenter_member_status_change notification,
 * plus the ucid it was created with. Errors are ignored.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class MemberStatusRequestCallback implements RequestManager.RequestListener {
    final UserCenterController controller;
    final int ucid;

    MemberStatusRequestCallback(UserCenterController userCenterController, int ucid) {
        this.controller = userCenterController;
        this.ucid = ucid;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        UserCenterInfo userCenterInfo = UserCenterManager.getInstance().info;
        // With no stored info at all, no notification is sent.
        if (userCenterInfo != null) {
            Bundle result = new Bundle();
            if (userCenterInfo != null) {
                if (userCenterInfo.userInfo != null) {
                    result.putString("usercenter_name", userCenterInfo.userInfo.userName);
                    result.putString("usercenter_logourl", userCenterInfo.userInfo.customAvatar);
                    result.putInt("usercenter_gender", userCenterInfo.userInfo.gender);
                }
                if (userCenterInfo.userMemberInfo != null) {
                    result.putInt("usercenter_mbStatus", userCenterInfo.userMemberInfo.status);
                    result.putInt("usercenter_mbGrade", userCenterInfo.userMemberInfo.grade);
                }
            }
            // The ucid comes from the push data that triggered the request, not from the stored
            // info.
            result.putInt("usercenter_ucid", this.ucid);
            this.controller.sendNotification("usercenter_member_status_change", result);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }
}
