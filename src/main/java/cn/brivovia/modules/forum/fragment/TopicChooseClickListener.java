/*
 * Handles the topic post choice: it sends a btn_posting_choose click stat with post type dt and
 * the forum id, then passes a TopicChooseCallback to access$6900, which is where posting runs.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.modules.forum.stat.ForumStat;

final class TopicChooseClickListener implements View.OnClickListener {
    final ForumHomeFragment homeFragment;

    TopicChooseClickListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ForumStat stat = ForumStat.forPage("btn_posting_choose");
        stat.column = "bksy";
        stat.postType = "dt";
        stat.forumId = this.homeFragment.forumId;
        stat.sendClick();
        ForumHomeFragment.access$6900(this.homeFragment, new TopicChooseCallback(this));
    }
}
