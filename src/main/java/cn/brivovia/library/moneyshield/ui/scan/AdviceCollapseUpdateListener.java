package cn.brivovia.library.moneyshield.ui.scan;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each frame shrinks the advice header and the list's top margin together by up to half, removes
 * the subcontainer's top margin and scales the size text from 80 sp down to 55 sp.
 */
final class AdviceCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanPage page;
    final int full;
    final int half;
    final int small;
    final View root;

    AdviceCollapseUpdateListener(ScanPage page, int full, int half, int small, View root) {
        this.page = page;
        this.full = full;
        this.half = half;
        this.small = small;
        this.root = root;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float factor = animation.getAnimatedFraction();
        int value = (int) (full - half * factor);
        ((ViewGroup.MarginLayoutParams) page.listContainer.getLayoutParams()).topMargin = value;
        page.adviceContainer.getLayoutParams().height = value;
        ((ViewGroup.MarginLayoutParams) page.adviceSubContainer.getLayoutParams()).topMargin = (int) (small * (1 - factor));
        page.adviceSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (80 - 25 * factor));
        // The layout params are changed in place, so a layout pass applies them.
        root.requestLayout();
    }
}
