/*
 * Reacts to soft keyboard changes in the comment fragment by posting runnables to the emotion
 * layout, so sizing and visibility changes run later on that view's message queue.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.generic.InputMethodRelativeLayout;

final class PostCommentKeyboardListener implements InputMethodRelativeLayout.KeyboardListener {
    final PostCommentFragment fragment;

    PostCommentKeyboardListener(PostCommentFragment postCommentFragment) {
        this.fragment = postCommentFragment;
    }

    @Override
    public final void onKeyboardChanged(int state, int value) {
        // -1: soft keyboard shown, -2: soft keyboard hidden
        if (-1 == state) {
            // A new height is stored and the layout runnable is posted before the show runnable;
            // posted tasks run in order, so the padding is resized before it is shown.
            if (fragment.keyboardHeight != value) {
                fragment.keyboardHeight = value;
                fragment.emotionLayout.post(new PostCommentLayoutRunnable(this));
            }

            fragment.emotionLayout.post(new PostCommentShowRunnable(this));
        } else if (-2 == state) {
            fragment.emotionLayout.post(new PostCommentHideRunnable(this));
        }
    }
}
