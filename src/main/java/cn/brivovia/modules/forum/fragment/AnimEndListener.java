/*
 * Runs an optional ResultCallback2 when the watched animation ends, passing 0 as the result. With
 * a null callback the end event does nothing, and start, cancel and repeat events keep the
 * adapter's empty defaults.
 */
package cn.brivovia.modules.forum.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.brivovia.library.util.ResultCallback2;

final class AnimEndListener extends AnimatorListenerAdapter {
    final ForumHomeFragment homeFragment;
    final ResultCallback2 callback;

    AnimEndListener(ForumHomeFragment fragment, ResultCallback2 resultCallback) {
        this.homeFragment = fragment;
        this.callback = resultCallback;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        if (this.callback != null) {
            this.callback.onResult(0);
        }
    }
}
