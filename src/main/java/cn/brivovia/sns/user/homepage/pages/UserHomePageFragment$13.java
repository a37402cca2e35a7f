package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.location.model.NGLocationInfo;

class UserHomePageFragment$13 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$13(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The bundle is read without a null check, so a null result throws here; a missing
        // "location_info" passes null on.
        UserHomePageFragment.access$8100(this.fragment, (NGLocationInfo) bundle.getParcelable("location_info"));
    }
}
