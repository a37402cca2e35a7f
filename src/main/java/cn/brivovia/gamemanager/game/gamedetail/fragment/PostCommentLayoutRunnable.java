/*
 * Resizes both the keyboard padding and the emoticon selector to the fragment's stored
 * keyboardHeight, e.g. a keyboard reported as 700 px gives both views a height of 700.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.widget.LinearLayout;

final class PostCommentLayoutRunnable implements Runnable {
    final PostCommentKeyboardListener owner;

    PostCommentLayoutRunnable(PostCommentKeyboardListener postCommentKeyboardListener) {
        this.owner = postCommentKeyboardListener;
    }

    @Override
    public final void run() {
        // The casts require both views to be children of a LinearLayout; updateViewLayout applies
        // each new height through emotionLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.fragment.keyboardPadding.getLayoutParams();
        lp.height = owner.fragment.keyboardHeight;
        owner.fragment.emotionLayout.updateViewLayout(owner.fragment.keyboardPadding, lp);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) owner.fragment.emoticonSelector.getLayoutParams();
        lp2.height = owner.fragment.keyboardHeight;
        owner.fragment.emotionLayout.updateViewLayout(owner.fragment.emoticonSelector, lp2);
    }
}
