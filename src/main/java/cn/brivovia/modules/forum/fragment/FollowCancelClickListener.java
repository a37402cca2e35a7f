/*
 * Handles the two buttons of the confirm dialog for cancelling a forum follow. The left button
 * only closes the dialog. The right button closes it, switches the follow state off for a
 * logged-in account, sends a click stat and an exposure stat, and then calls
 * ForumSubscribeHelper.requestSubscribe with type 0 for the forum's fid. A ForumPanelCallback
 * built from this listener receives the outcome.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.uilib.adapter.title.dialog.ConfirmDialog;
import cn.brivovia.library.uilib.adapter.title.dialog.TitleFinishable;
import cn.brivovia.modules.forum.ForumSubscribeHelper;
import cn.brivovia.modules.forum.stat.ForumStat;

import elritia.wk.R;

final class FollowCancelClickListener implements TitleFinishable {
    final ForumStat forumStat;
    final ForumHomeFragment homeFragment;

    FollowCancelClickListener(ForumHomeFragment fragment, ForumStat stat) {
        this.homeFragment = fragment;
        this.forumStat = stat;
    }

    @Override // cn.brivovia.library.uilib.adapter.title.dialog.TitleFinishable
    public final void onDialogClick(ConfirmDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                dialog.dismiss();
                return;
            case R.id.btn_right:
                dialog.dismiss();
                // The follow button is switched off before the request only when an account is
                // logged in; a logged-out user still gets both stats and the request.
                if (AccountManagerProvider.getInstance().isLoggedIn()) {
                    this.homeFragment.setFollowState(false);
                }
                int gameId = this.homeFragment.forumInfo.fid;
                ForumStat stat = this.forumStat;
                ForumPanelCallback callback = new ForumPanelCallback(this);
                // A null stat from the constructor is replaced by a new ForumStat, so a single
                // object carries both events below.
                if (stat == null) {
                    stat = new ForumStat();
                }
                stat.action = "btn_qxgz";
                stat.forumId = gameId;
                stat.sendClick();
                // The same stat object is reused, so the click action is overwritten once it is
                // sent, and requestSubscribe receives the object with the exposure action set.
                stat.action = "recsys_qz_follow_cancel";
                stat.sendExposure(false);
                ForumSubscribeHelper.requestSubscribe(0, gameId, stat, true, callback, true);
                return;
            default:
                return;
        }
    }
}
