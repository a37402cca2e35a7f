/*
 * Dismisses the owning page's guide popup once the fade started by FadeOutClickListener ends, so
 * the popup closes only after its image is transparent.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final FadeOutClickListener parent;

    FadeOutAnimatorListener(FadeOutClickListener fadeOutClickListener) {
        super();
        this.parent = fadeOutClickListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.page.guidePopup.dismiss();
    }
}
