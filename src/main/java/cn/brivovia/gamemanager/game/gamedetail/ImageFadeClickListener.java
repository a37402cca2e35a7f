/*
 * On click, fades the given image out over 300 ms and attaches a TabSwitchAnimatorListener, which
 * closes the guide popup and switches to tab 1 when the fade ends. It differs from
 * FadeOutClickListener only in that end action.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.animation.ObjectAnimator;
import android.view.View;

import cn.brivovia.library.imageloader.NGImageView;

final class ImageFadeClickListener implements View.OnClickListener {
    final GameDetailNativePage page;
    final NGImageView imageView;

    ImageFadeClickListener(GameDetailNativePage gameDetailNativePage, NGImageView nGImageView) {
        super();
        this.page = gameDetailNativePage;
        this.imageView = nGImageView;
    }

    @Override
    public final void onClick(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0F, 0.0F}).setDuration((long)300);
        animator.addListener(new TabSwitchAnimatorListener(this));
        animator.start();
    }
}
