/*
 * Switches the comment panel between showing and hiding the emoticon selector, based on the
 * fragment's emoticonVisible flag.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

/**
 * 切换评论面板到表情
 */
final class ToggleCommentClickListener implements View.OnClickListener {
    final PostCommentFragment postCommentFragment;

    ToggleCommentClickListener(PostCommentFragment fragment) {
        postCommentFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Showing the selector is followed by onPageHidden; hiding it calls nothing else.
        if (postCommentFragment.emoticonVisible) {
            postCommentFragment.hideEmoticonSelector();
        } else {
            postCommentFragment.showEmoticonSelector();
            postCommentFragment.onPageHidden();
        }
    }
}
