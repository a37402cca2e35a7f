/*
 * Finishes a BaseOverlayDialog dismissal once its fade-out animation stops, whether the animation
 * ended or was cancelled.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.animation.Animator;

final class DismissAnimatorListener implements Animator.AnimatorListener {
    final BaseOverlayDialog dialog;

    DismissAnimatorListener(BaseOverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // superDismiss runs before the flag is cleared, so a dismiss() call made during the real
        // dismissal still returns early; clearing the flag afterwards lets a later show and
        // dismiss cycle animate again.
        dialog.superDismiss();
        dialog.dismissing = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        dialog.superDismiss();
        dialog.dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
