/*
 * When the voucher animation ends, shows the dialog's error through the static showError, passing
 * the tag given at construction.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.animation.Animator;

final class VoucherAnimatorEndListener implements Animator.AnimatorListener {
    final VoucherDialogFragment fragment;
    final String tag;

    VoucherAnimatorEndListener(VoucherDialogFragment voucherDialogFragment, String str) {
        this.fragment = voucherDialogFragment;
        this.tag = str;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still shows the error.
        VoucherDialogFragment.showError(this.fragment, this.tag);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }
}
