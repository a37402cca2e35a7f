package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;

class UserHomePageFragment$7 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$7(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Skips the result once the fragment is detached, so no view work runs without an
        // activity.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // The class loader must be set before getParcelable, or the custom parcelable cannot
            // be rebuilt.
            bundle.setClassLoader(UserHomePageInfo.class.getClassLoader());
            int i = bundle.getInt("result_failed_error_code", -1);
            this.fragment.userInfo = (UserHomePageInfo) bundle.getParcelable("user_home_page_info");
            // Any error code other than -1, or a missing page info, marks the page for reload and
            // stops here.
            if (i != -1 || this.fragment.userInfo == null) {
                this.fragment.needReload = true;
                UserHomePageFragment.access$6100(this.fragment, true);
                return;
            }
            UserHomePageFragment.access$7600(this.fragment);
        }
    }
}
