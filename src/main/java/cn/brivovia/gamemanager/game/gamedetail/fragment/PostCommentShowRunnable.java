/*
 * Runs when the keyboard appears: shows the keyboard padding if the emoticon selector is not
 * visible, and otherwise calls hideEmoticonSelector and leaves the padding as it is.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class PostCommentShowRunnable implements Runnable {
    final PostCommentKeyboardListener owner;

    PostCommentShowRunnable(PostCommentKeyboardListener postCommentKeyboardListener) {
        this.owner = postCommentKeyboardListener;
    }

    @Override
    public final void run() {
        if (!owner.fragment.emoticonVisible) {
            owner.fragment.keyboardPadding.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.hideEmoticonSelector();
        }
    }
}
