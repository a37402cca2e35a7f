/*
 * Forwards a click to ForumHomeFragment.access$6700 and swallows any Exception it throws, so a
 * failure there never reaches the view's click dispatch.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

final class ForumHomeClickListener implements View.OnClickListener {
    final ForumHomeFragment fragment;

    ForumHomeClickListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            ForumHomeFragment.access$6700(this.fragment, view);
        } catch (Exception e) {
        }
    }
}
