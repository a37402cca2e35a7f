/*
 * Keeps the fragment's giveUpPending flag in step with the comment box: after each edit the flag
 * is true when the text holds any non-whitespace character and false otherwise.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {

    final PostCommentFragment postCommentFragment;

    CommentTextWatcher(PostCommentFragment fragment) {
        postCommentFragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is trimmed first, so a box holding only spaces or line breaks, such as "  ",
        // counts as empty and clears the flag.
        if (TextUtils.isEmpty(s.toString().trim())) {
            postCommentFragment.giveUpPending = false;
        } else {
            postCommentFragment.giveUpPending = true;
        }
    }
}
