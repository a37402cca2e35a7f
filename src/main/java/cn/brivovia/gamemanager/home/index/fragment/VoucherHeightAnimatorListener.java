/*
 * Animates the voucher dialog's content height by writing each frame's value into its layout
 * params.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.animation.ValueAnimator;

final class VoucherHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final VoucherDialogFragment fragment;

    VoucherHeightAnimatorListener(VoucherDialogFragment voucherDialogFragment) {
        this.fragment = voucherDialogFragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is parsed from its string form, so the animator must produce whole numbers; a
        // float such as 12.5 throws NumberFormatException.
        int intValue = Integer.valueOf(animation.getAnimatedValue().toString()).intValue();
        this.fragment.contentView.getLayoutParams().height = intValue;
        // Changing the params alone does not relayout, so requestLayout applies the new height.
        this.fragment.contentView.requestLayout();
    }
}
