/*
 * Switches the simple clean view's title between two fixed messages, one when the attached
 * animation starts and one when it ends, so the title tracks whether the speed-up animation is
 * running.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SpeedUpAnimatorListener extends AnimatorListenerAdapter {
    final SimpleCleanView cleanView;

    SpeedUpAnimatorListener(SimpleCleanView cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.cleanView.titleView.setText("游戏加速中");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.cleanView.titleView.setText("加速完成");
    }
}
