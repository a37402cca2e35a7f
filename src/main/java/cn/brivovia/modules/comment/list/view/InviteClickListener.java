/*
 * Handles a tap on the invite button. It records a statistics event with the game id, appends the
 * id to the stored list of invited games, and then disables the button and shows the done text.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

public final class InviteClickListener extends DebouncedClickListener {
    final CommentListHeaderView headerView;
    final String gameId;

    public InviteClickListener(CommentListHeaderView headerView, String s) {
        super();
        this.headerView = headerView;
        gameId = s;
    }

    @Override
    public final void onDebouncedClick(View view) {
        StatManager.getInstance().recordWithSub("btn_yqpc", "yxpllb", gameId);
        // ids of games already invited for a review, separated by backticks
        String s = AppVersionStep.getInstance().getStorage().getString("prefs_key_invited_comment_game_id_list", "")
                + "`" + gameId;
        // The stored list only grows. Tapping again for the same game appends its id again, and an
        // empty stored value gives a leading backtick, so "" with id 123 becomes "`123".
        AppVersionStep.getInstance().getStorage().putString("prefs_key_invited_comment_game_id_list", s);
        // Disabling the button stops further taps on this header instance.
        headerView.inviteButton.setEnabled(false);
        headerView.inviteButton.setText(R.string.invite_add_comment_done);
    }
}
