/*
 * Makes the badge text visible when its animation starts and fills it with the button's stored
 * download count.
 */
package cn.brivovia.library.uilib.adapter;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class BadgeShowListener extends AnimatorListenerAdapter {

    private final ActionDownloadManagerButton button;

    BadgeShowListener(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        button.tipsText.setVisibility(View.VISIBLE);
        // A count of zero or below leaves the earlier text untouched; above 99 it is capped, so
        // 150 shows "99+" and 7 shows "7".
        if (button.downloadNum > 0) {
            if (button.downloadNum > 99) {
                button.tipsText.setText("99+");
            } else {
                button.tipsText.setText(button.downloadNum + "");
            }
        }
    }
}
