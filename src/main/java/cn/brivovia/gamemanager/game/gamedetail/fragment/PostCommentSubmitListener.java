/*
 * Handles a click on the bound view by closing the input: with giveUpPending set it hides the
 * selector, keyboard and padding before showing the give-up dialog; otherwise it hides the
 * keyboard and calls finishIfNeeded.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class PostCommentSubmitListener implements View.OnClickListener {
    final PostCommentFragment fragment;

    PostCommentSubmitListener(PostCommentFragment postCommentFragment) {
        this.fragment = postCommentFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.giveUpPending) {
            fragment.hideEmoticonSelector();
            fragment.hideInputMethod();
            fragment.keyboardPadding.setVisibility(View.GONE);
            fragment.showGiveUpDialog();
        } else {
            fragment.hideInputMethod();
            fragment.finishIfNeeded();
        }
    }
}
