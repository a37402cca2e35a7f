/*
 * Swaps the emoticon panel for the soft keyboard when the comment box gains focus.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

/**
 * 输入框获得焦点，回复框中显示输入法
 */
final class CommentFocusChangeListener implements View.OnFocusChangeListener {
    final PostCommentFragment postCommentFragment;

    CommentFocusChangeListener(PostCommentFragment fragment) {
        postCommentFragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus is gained while keyboardShown is false; losing focus, or gaining it
        // with the keyboard already up, changes nothing.
        if (hasFocus && !postCommentFragment.keyboardShown) {
            postCommentFragment.hideEmoticonSelector();
            postCommentFragment.showSoftInput();
        }
    }
}
