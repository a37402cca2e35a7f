/*
 * Adds a slide-up entrance to BaseDialog by overriding the hook that BaseDialog.show() runs on
 * each hidden-to-shown change. The content's height is measured once and cached. The content is
 * then moved down by that height and animated back to 0 over 200ms with deceleration, alongside
 * the background fade.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 从底部向上滑动
 */
public class SlideUpDialog extends BaseDialog {

    private int contentHeight;

    public SlideUpDialog(Context context) {
        super(context);
    }

    @Override
    protected void addTranslucentFlag() {
        super.addTranslucentFlag();
        if (contentView != null) {
            // Measures only while no positive height is cached, so later shows reuse the first
            // result.
            if (contentHeight <= 0) {
                contentView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED);
                contentHeight = contentView.getMeasuredHeight();
            }
            // Example: a 208dp-tall content starts 208dp below its resting place, just out of view
            // at the bottom.
            contentView.setTranslationY(contentHeight);
            contentView
                    .animate()
                    .translationY(0)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }
}
