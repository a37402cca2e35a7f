/*
 * Handles the reply to the first save step, a combined request that only updates the nickname. It
 * looks for the entry whose request type is the name update and ignores the others. On success it
 * either submits the full profile at once, when an avatar URL is already on record and no new
 * image was picked, or first uploads the picked image through AvatarUploadCallback, which then
 * submits. On failure it closes the loading dialog, shows a nickname error message and reports the
 * code.
 */
package cn.brivovia.sns.user.info;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.error.ErrorMessages;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import java.util.ArrayList;

import elritia.wk.R;

final class UpdateNameCallback implements RequestManager.RequestListener2 {
    final UserProfileFillFragment fragment;

    UpdateNameCallback(UserProfileFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The class loader must be set before reading the list, otherwise CombineRequestResult
        // cannot be unmarshalled.
        resultData.setClassLoader(CombineRequestResult.class.getClassLoader());
        ArrayList<CombineRequestResult> combineRequestResults = resultData.getParcelableArrayList("result");
        // A null or empty list is treated as an unknown error and reported with the fixed code
        // 5500003.
        if (combineRequestResults == null || combineRequestResults.size() == 0) {
            KeyboardUtils.dismissDialog(fragment.loadingDialog8);
            DensityUtil.showToast(R.string.check_nickname_unknow_error);
            ProfileGuideStat.statError(fragment.type, 5500003);
        } else {
            for (CombineRequestResult result : combineRequestResults) {
                // Entries are matched by the string form of the enum ordinal; e.g. if
                // UPDATE_USER_NAME had ordinal 4 the entry must carry "4".
                if (result.combineEnumOrdinal.equals(String.valueOf(CombineRequestBuilder.ApiRequestType.UPDATE_USER_NAME.ordinal()))) {
                    if (Result.checkResultByCode(result.requestResult.code)) {
                        //已有头像且未选择新头像时直接提交, 否则先上传新头像
                        if (!TextUtils.isEmpty(fragment.guideInfo.getCustomAvatar()) && fragment.avatarUri == null) {
                            // The loading dialog stays open here; SaveProfileCallback closes it
                            // when the save returns.
                            fragment.submitProfileInfo();
                        } else if (fragment.avatarUri != null) {
                            FileUploadHandler uploadHandler = new FileUploadHandler(new AvatarUploadCallback(fragment));
                            // Width and height come from the crop result and are 200 by 200 unless
                            // the crop activity reported a width.
                            uploadHandler.uploadImage(fragment.avatarUri, 6, fragment.avatarWidth, fragment.avatarHeight, "120,360", "jpg");
                        }
                    } else {//更新个人信息失败
                        KeyboardUtils.dismissDialog(fragment.loadingDialog8);
                        // A local message mapped from the error code is preferred; the server's
                        // message is used when none maps.
                        String uidMessage = ErrorMessages.getNicknameErrorMessage(fragment.app, result.requestResult.code);
                        if (TextUtils.isEmpty(uidMessage)) {
                            DensityUtil.showErrorToast(result.requestResult.msg);
                        } else {
                            DensityUtil.showErrorToast(uidMessage);
                        }
                        ProfileGuideStat.statError(fragment.type, result.requestResult.code);
                    }
                }
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle errorBundle, int errorCode, int subErrorCode, String errorMessage) {
        // Network failures report the sub error code, as in SaveProfileCallback.
        KeyboardUtils.dismissDialog(fragment.loadingDialog8);
        DensityUtil.showToast(R.string.txt_net_work_fail_2);
        ProfileGuideStat.statError(fragment.type, subErrorCode);
    }
}
