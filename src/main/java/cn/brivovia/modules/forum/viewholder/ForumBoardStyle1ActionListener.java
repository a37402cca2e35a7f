package cn.brivovia.modules.forum.viewholder;

import android.view.View;

/**
 * Passes like-button clicks to the holder, which owns the like state.
 */
final class ForumBoardStyle1ActionListener implements View.OnClickListener {
    final ThemeFlowItemWithBoardStyle1VH holder;

    ForumBoardStyle1ActionListener(ThemeFlowItemWithBoardStyle1VH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onLikeButtonClick();
    }
}
