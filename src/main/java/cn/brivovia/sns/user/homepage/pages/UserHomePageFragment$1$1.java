package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Result listener held by the owner callback; forwards the returned bundle to the fragment's
 * shared result handler.
 */
class UserHomePageFragment$1$1 extends IResultListener {
    final UserHomePageCallback owner;

    UserHomePageFragment$1$1(UserHomePageCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle bundle) {
        UserHomePageFragment.access$4800(this.owner.fragment, bundle);
    }
}
