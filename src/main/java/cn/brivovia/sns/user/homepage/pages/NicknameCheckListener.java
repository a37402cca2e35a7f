/*
 * Handles the reply to a nickname update. A reply or an error each close the loading dialog. A
 * reply with a good code and a name stores the returned name and audit status and reports the
 * edit. A refused reply or a network error shows a message and lets initBasicInfo redraw the
 * fields.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.person.edit.model.task.UpdateUserNameTask;
import cn.brivovia.sns.user.info.model.pojo.NickNameResult;

// 昵称修改提交后的回调: a saved name becomes the stored one; a refused one goes back on screen
final class NicknameCheckListener implements RequestManager.RequestListener {
    final UserInfoEditFragment fragment;

    NicknameCheckListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Replies after detach are dropped, and the dialog is not touched.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        // Set before getParcelable so NickNameResult can be rebuilt from the bundle.
        resultData.setClassLoader(NickNameResult.class.getClassLoader());
        int code = resultData.getInt(UpdateUserNameTask.BUNDLE_CODE);
        NickNameResult nickName = resultData.getParcelable(UpdateUserNameTask.RESULT_USER_NAME);
        // Both the code check and a non-null name are needed; a good code without a name is
        // handled like a refusal.
        if (Result.checkResultByCode(code) && nickName != null) {
            // The stored info is updated only if it is loaded, but the field and the edit notice
            // follow either way.
            if (fragment.homePageInfo.userBasicInfo != null) {
                fragment.homePageInfo.userBasicInfo.userName = nickName.userName;
                fragment.homePageInfo.userBasicInfo.userNameAuditStatus = nickName.auditStatus;
            }
            fragment.nicknameText.setText(nickName.userName);
            fragment.notifyUserInfoEdited();
        } else {
            // The server's "msg" is shown only when it is non-empty; initBasicInfo runs in both
            // cases.
            String msg = resultData.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
            fragment.initBasicInfo();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String msg) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        // A fixed network-failure text stands in here, since there is no server message.
        ToastUtil.showToastRes(elritia.wk.R.string.txt_net_work_fail_2);
        fragment.initBasicInfo();
    }
}
