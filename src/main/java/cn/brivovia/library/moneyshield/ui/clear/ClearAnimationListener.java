package cn.brivovia.library.moneyshield.ui.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the clean animation ends, the result page is shown, so the transition completes first.
 */
final class ClearAnimationListener extends AnimatorListenerAdapter {
    final ClearFragment fragment;

    ClearAnimationListener(ClearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (fragment.host != null) {
            fragment.host.showModule("module_tag_str_result", true);
        }
    }
}
