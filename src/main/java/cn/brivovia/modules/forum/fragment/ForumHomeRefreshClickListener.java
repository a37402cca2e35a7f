/*
 * On click, restarts the theme fragment's data through initData when a themeFragment is attached,
 * then calls reloadData on the forum home. A null themeFragment only skips the first step.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

final class ForumHomeRefreshClickListener implements View.OnClickListener {
    final ForumHomeFragment fragment;

    ForumHomeRefreshClickListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.themeFragment != null) {
            this.fragment.themeFragment.initData();
        }
        this.fragment.reloadData();
    }
}
