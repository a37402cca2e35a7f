package cn.brivovia.sns.user.info;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;

/**
 * Shows the loaded user's basic info on the QR code page, while the page is still attached.
 */
final class UserInfoCallback extends IResultListener {
    final QrCodeFragment fragment;

    UserInfoCallback(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle == null || fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        bundle.setClassLoader(UserHomePageInfo.class.getClassLoader());
        UserHomePageInfo info = bundle.getParcelable("user_home_page_info");
        if (info != null) {
            fragment.bindUserInfo(info.userBasicInfo);
        }
    }
}
