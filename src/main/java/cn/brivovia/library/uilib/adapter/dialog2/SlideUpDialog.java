/*
 * Slides the overlay's content view up from below its resting place each time the dialog first
 * becomes visible, using the onContentShown hook that BaseOverlayDialog.show calls.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 上滑的Dialog
 *
 * @see BaseOverlayDialog
 */
public class SlideUpDialog extends BaseOverlayDialog {

    /**
     * Cached after the first positive measurement, so later shows reuse it even if the content has
     * changed since.
     */
    private int contentHeight;

    public SlideUpDialog(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onContentShown() {
        super.onContentShown();

        if (contentView == null)
            return;

        // 使用contentView.getHeight()获取高度无效！
        // 最开始没有测量自己的时候，返回值永远是0
        if (contentHeight <= 0) {
            // A width spec of 0 with AT_MOST and an unspecified height let the view report its
            // natural height without a laid-out parent.
            contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            contentHeight = contentView.getMeasuredHeight();
        }

        // Starting one full content height lower and animating to 0 over 200 ms with deceleration
        // makes the content rise into place.
        contentView.setTranslationY(contentHeight);
        contentView.animate().translationY(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();

    }
}
