package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

/**
 * 发表评论
 */
final class PostClickListener implements View.OnClickListener {
    /**
     * The fragment whose comment is sent when the view is clicked.
     */
    final PostCommentFragment postCommentFragment;

    PostClickListener(PostCommentFragment fragment) {
        postCommentFragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // Every click sends, with no check here; any checks on the text happen in postComment.
        postCommentFragment.postComment();
    }
}
