package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class UserHomePageFragment$17 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$17(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Input mode 16 is SOFT_INPUT_ADJUST_RESIZE; it is set again even when the result is null.
        this.fragment.getActivity().getWindow().setSoftInputMode(16);
        if (bundle != null) {
            // Assumes userInfo and its basic info are present; only the bundle is null-checked.
            this.fragment.userInfo.userBasicInfo.sign = bundle.getString("result_sign");
            UserHomePageFragment.access$6600(this.fragment, this.fragment.userInfo);
        }
    }
}
