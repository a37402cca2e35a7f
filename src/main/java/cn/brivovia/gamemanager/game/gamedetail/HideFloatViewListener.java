/*
 * Animator listener that hides the page's mask loading view once the animation ends and leaves the
 * view untouched until then.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class HideFloatViewListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SubGameDetailNativePage page;

    HideFloatViewListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (page.maskLoadingView != null) {
            page.maskLoadingView.setVisibility(View.GONE);
        }
    }
}
