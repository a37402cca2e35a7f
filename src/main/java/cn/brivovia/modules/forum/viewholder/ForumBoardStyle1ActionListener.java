package cn.brivovia.modules.forum.viewholder;

import android.view.View;

/**
 * Passes join-button clicks to the holder, which joins or leaves the board.
 */
final class ForumBoardStyle1ActionListener implements View.OnClickListener {
    final ThemeFlowItemWithBoardStyle1VH holder;

    ForumBoardStyle1ActionListener(ThemeFlowItemWithBoardStyle1VH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ThemeFlowItemWithBoardStyle1VH.joinForum(holder);
    }
}
