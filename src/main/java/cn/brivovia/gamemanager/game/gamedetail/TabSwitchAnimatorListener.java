/*
 * After ImageFadeClickListener's fade ends, dismisses the guide popup, smoothly moves the content
 * pager to tab 1 and records a button-click event.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.brivovia.library.stat.tracking.StatManager;

final class TabSwitchAnimatorListener extends AnimatorListenerAdapter {
    final ImageFadeClickListener parent;

    TabSwitchAnimatorListener(ImageFadeClickListener imageFadeClickListener) {
        super();
        this.parent = imageFadeClickListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.page.guidePopup.dismiss();

        // Any exception from the tab switch or the event recording is caught here and not passed
        // out of the animation callback.
        try {
            if (parent.page.contentPager != null) {
                parent.page.contentPager.setCurrentItem(1, true);
                StatManager.getInstance().recordWithSub("btn_click", "zq_xq_mdxszy", String.valueOf(parent.page.gameId));
            }
        } catch (Exception e) {
        }
    }
}
