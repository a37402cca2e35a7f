/*
 * Runnable that, when run, shows the soft keyboard for the comment fragment's content edit text.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.util.DensityUtil;

final class PostCommentFocusRunnable implements Runnable {
    final PostCommentFragment fragment;

    PostCommentFocusRunnable(PostCommentFragment postCommentFragment) {
        this.fragment = postCommentFragment;
    }

    @Override
    public final void run() {
        DensityUtil.showSoftInput(fragment.contentEditText);
    }
}
