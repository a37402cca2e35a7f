package cn.brivovia.library.moneyshield.ui.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.brivovia.library.moneyshield.model.CleanData;

/**
 * When the closing animation ends, the clear page opens if anything is selected, else the result
 * page.
 */
final class ScanEndAnimatorListener extends AnimatorListenerAdapter {
    final ScanPage page;

    ScanEndAnimatorListener(ScanPage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (page.host == null) {
            return;
        }
        long selectedSize = ((CleanData) page.params).getSelectedSize();
        if (selectedSize > 0) {
            page.host.showModule("module_tag_str_clear", true);
        } else {
            page.host.showModule("module_tag_str_result", true);
        }
    }
}
