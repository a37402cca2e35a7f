/*
 * Dialog whose content view slides down from above. Each time addTranslucentFlag runs, the content
 * is moved up by its own height and then animated back to rest over 200 ms with a decelerating
 * curve.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SlideDownDialog extends BaseDialog {
    private int contentHeight;

    public SlideDownDialog(Context context) {
        super(context);
    }

    @Override
    protected void addTranslucentFlag() {
        super.addTranslucentFlag();
        if (contentView != null) {
            // The height is measured only while the cached value is zero or less. Later calls
            // reuse the first measurement.
            if (contentHeight <= 0) {
                contentView.measure(View.MeasureSpec.AT_MOST, 0);
                contentHeight = contentView.getMeasuredHeight();
            }

            contentView.setTranslationY(-contentHeight);
            contentView.animate().translationY(0)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }
}
