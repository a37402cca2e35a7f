/*
 * Handles clicks on the main post button. Clicks during the expand or collapse animation are
 * ignored. When postMenuShown is set, it calls ForumHomeFragment.access$6900 with no callback;
 * otherwise it sends a btn_posting click stat for the forum and calls access$8000.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.modules.forum.stat.ForumStat;

final class PostButtonClickListener implements View.OnClickListener {
    final ForumHomeFragment homeFragment;

    PostButtonClickListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A null animator counts as not running, so clicks work before either animator has been
        // created.
        if ((this.homeFragment.expandAnimator == null || !this.homeFragment.expandAnimator.isRunning()) && (this.homeFragment.collapseAnimator == null || !this.homeFragment.collapseAnimator.isRunning())) {
            if (this.homeFragment.postMenuShown) {
                ForumHomeFragment.access$6900(this.homeFragment, null);
                return;
            }
            ForumStat stat = ForumStat.forPage("btn_posting");
            stat.column = "bksy";
            stat.forumId = this.homeFragment.forumId;
            stat.sendClick();
            ForumHomeFragment.access$8000(this.homeFragment);
        }
    }
}
