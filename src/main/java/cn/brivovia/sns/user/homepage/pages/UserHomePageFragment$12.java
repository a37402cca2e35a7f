package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Forwards the returned bundle unchanged to the same fragment handler used by the other result
 * listeners.
 */
class UserHomePageFragment$12 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$12(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        UserHomePageFragment.access$4800(this.fragment, bundle);
    }
}
