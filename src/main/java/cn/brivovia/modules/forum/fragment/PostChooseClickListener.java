/*
 * Handles the text post choice: it sends a btn_posting_choose click stat with post type wz and the
 * forum id, then passes a PostChooseCallback to access$6900, which is where posting runs.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.modules.forum.stat.ForumStat;

final class PostChooseClickListener implements View.OnClickListener {
    final ForumHomeFragment homeFragment;

    PostChooseClickListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ForumStat stat = ForumStat.forPage("btn_posting_choose");
        stat.column = "bksy";
        stat.postType = "wz";
        stat.forumId = this.homeFragment.forumId;
        stat.sendClick();
        ForumHomeFragment.access$6900(this.homeFragment, new PostChooseCallback(this));
    }
}
