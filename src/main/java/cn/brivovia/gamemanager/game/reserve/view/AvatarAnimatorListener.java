package cn.brivovia.gamemanager.game.reserve.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When one slide of the avatar row ends, the window moves forward by one URL: the avatars go
 * back to their starting places and are bound again from the new offset, so the row looks the
 * same as at the end of the slide.
 */
final class AvatarAnimatorListener extends AnimatorListenerAdapter {
    final IconMovementContainer container;

    AvatarAnimatorListener(IconMovementContainer container) {
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        container.avatarOffset++;
        container.resetAvatarPositions();
        container.bindAvatars();
    }
}
