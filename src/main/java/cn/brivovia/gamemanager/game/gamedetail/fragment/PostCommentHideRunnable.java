/*
 * Posted by PostCommentKeyboardListener when the keyboard hides; it removes the keyboard padding
 * unless emoticonVisible is set, in which case the padding is left as it is.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class PostCommentHideRunnable implements Runnable {
    final PostCommentKeyboardListener owner;

    PostCommentHideRunnable(PostCommentKeyboardListener postCommentKeyboardListener) {
        this.owner = postCommentKeyboardListener;
    }

    @Override
    public final void run() {
        if (!owner.fragment.emoticonVisible) {
            owner.fragment.keyboardPadding.setVisibility(View.GONE);
        }
    }
}
