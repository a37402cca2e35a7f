package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;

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
        fragment.startFragmentForResult(UserInfoEditFragment.class, args, new UserHomePageFragment$1$1(this));
    }
}
