/*
 * Drives the avatar scroll for IconMovementContainer. Each message 235 plays one slide step and
 * schedules the next one 2.5 seconds later, until the container's avatarOffset reaches
 * maxAvatarOffset. It works on the container's fields directly and stores the animator it builds
 * in the container.
 */
package cn.brivovia.gamemanager.game.reserve.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;

final class IconMovementHandler extends Handler {
    final IconMovementContainer container;

    IconMovementHandler(IconMovementContainer container) {
        this.container = container;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 235) {
            boolean doSend = false;
            // Once avatarOffset has reached maxAvatarOffset, no animation plays and no further
            // message is sent, so the loop ends until 235 is posted again.
            if (container.avatarOffset < container.maxAvatarOffset) {
                if (container.animator == null) {
                    // One step slides the first avatar left by its full size while it fades out in
                    // 120 ms, and moves the other three left by size - overlap, one overlapped
                    // step (25dp with 31dp and 6dp). The fourth avatar fades from 0 to 1, matching
                    // the alpha of 0 set by resetAvatarPositions.
                    int size = container.avatarSize;
                    int overlap = container.avatarOverlap;
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(container.firstAvatar, "translationX", -size);
                    anim1.setInterpolator(new DecelerateInterpolator());
                    anim1.setDuration(200);
                    ObjectAnimator anim5 = ObjectAnimator.ofFloat(container.firstAvatar, "alpha", 0);
                    anim5.setDuration(120);
                    anim5.setInterpolator(new DecelerateInterpolator());
                    ObjectAnimator anim2 = ObjectAnimator.ofFloat(container.secondAvatar, "translationX", -(size - overlap));
                    anim2.setInterpolator(new DecelerateInterpolator());
                    anim2.setDuration(200);
                    ObjectAnimator anim3 = ObjectAnimator.ofFloat(container.thirdAvatar, "translationX", -(size - overlap));
                    anim3.setInterpolator(new DecelerateInterpolator());
                    anim3.setDuration(200);
                    ObjectAnimator anim4 = ObjectAnimator.ofFloat(container.fourthAvatar, "translationX", -(size - overlap));
                    anim4.setInterpolator(new DecelerateInterpolator());
                    anim4.setDuration(200);
                    ObjectAnimator anim6 = ObjectAnimator.ofFloat(container.fourthAvatar, "alpha", 0, 1);
                    anim6.setInterpolator(new DecelerateInterpolator());
                    anim6.setDuration(200);
                    container.animator = new AnimatorSet();
                    container.animator.playTogether(anim1, anim5, anim2, anim3, anim4, anim6);
                    container.animator.addListener(new AvatarAnimatorListener(container));
                }
                container.animator.start();
                doSend = true;
            }
            if (doSend) {
                // The next step is posted 2500 ms after this one starts, so each 200 ms slide is
                // followed by a pause of about 2.3 s.
                container.scrollHandler.sendMessageDelayed(Message.obtain(container.scrollHandler, 235), 2500);
            }
        }
    }
}
