package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class UserHomePageFragment$18 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$18(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The check has an empty body, so this listener has no effect whatever the result.
        if (this.fragment.userInfo.userHobbyTags != null && this.fragment.userInfo.userHobbyTags.size() > 0) {
        }
    }
}
