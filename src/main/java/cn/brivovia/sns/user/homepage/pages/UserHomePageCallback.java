package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.person.edit.fragment.UserInfoEditFragment;

/**
 * The own home page's "edit" button: opens the profile editor, whose result reloads the page.
 */
class UserHomePageCallback implements View.OnClickListener {
    final UserHomePageFragment fragment;

    UserHomePageCallback(UserHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putLong("ucid", fragment.targetUcid);
        fragment.startFragmentForResult(UserInfoEditFragment.class, args, new ProfileEditResultListener(this));
    }

    /**
     * Result listener held by the owner callback; forwards the returned bundle to the fragment's
     * shared result handler.
     */
    private static class ProfileEditResultListener extends IResultListener {
        final UserHomePageCallback owner;

        ProfileEditResultListener(UserHomePageCallback owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onResult(Bundle bundle) {
            UserHomePageFragment.onSubPageResult(this.owner.fragment, bundle);
        }
    }
}
