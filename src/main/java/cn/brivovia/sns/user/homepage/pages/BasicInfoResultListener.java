/*
 * Handles the reply to the basic-info update that submitBasicInfo sends. On success it copies
 * gender, birthday and the picked province and city from the page's labels into the stored user
 * info, then broadcasts the edit. On failure it swaps back the copy taken before the request,
 * redraws the basic fields and reopens the gender menu.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.util.DialogUtil;

// 基本信息提交后的回调
class BasicInfoResultListener extends IResultListener {
    /**
     * The page whose model and views this reply updates.
     */
    final UserInfoEditFragment fragment;
    /**
     * Copy of userBasicInfo that submitBasicInfo made before writing the new values into it; used
     * only when the server rejects the change.
     */
    final UserInfo savedInfo;

    BasicInfoResultListener(UserInfoEditFragment fragment, UserInfo savedInfo) {
        this.fragment = fragment;
        this.savedInfo = savedInfo;
    }

    @Override
    public void onResult(Bundle bundle) {
        // If the page has left its activity, nothing is touched, and the loading dialog is not
        // dismissed here either.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }

        DialogUtil.dismissDialog(fragment.loadingDialog);
        ResultState resultState = bundle.getParcelable("result_state_info");
        // A missing result_state_info entry is not handled, so the reply is expected to always
        // carry one.
        if (Result.checkResultByCode(resultState.code)) {

            // Province and city names are written here as well as the ids, because submitBasicInfo
            // wrote only the ids before sending.
            fragment.homePageInfo.userBasicInfo.gender = fragment.getGenderValue();
            fragment.homePageInfo.userBasicInfo.birthday = fragment.getBirthday();
            fragment.homePageInfo.userBasicInfo.province = fragment.getAddressInfo().province;
            fragment.homePageInfo.userBasicInfo.provinceId = fragment.getAddressInfo().provinceId;
            fragment.homePageInfo.userBasicInfo.city = fragment.getAddressInfo().city;
            fragment.homePageInfo.userBasicInfo.cityId = fragment.getAddressInfo().cityId;

            fragment.notifyUserInfoEdited();
        } else {
            // The previous values are put back before the views are redrawn.
            fragment.homePageInfo.userBasicInfo = savedInfo;
            //刷新性别的状态
            fragment.initBasicInfo();
            // Reopening the gender menu only shows a list when the restored info has no gender
            // yet; otherwise it shows the cannot-change toast.
            fragment.showGenderDialog();
        }
    }
}
