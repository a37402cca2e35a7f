/*
 * Pushes each animated Integer into the display's memPercent and sets hasMemData. It then rewrites
 * the memory text with formatMemPercent and redraws.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;

final class ScoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    ScoreUpdateListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Set on every update, so the very first frame already marks memory data as present.
        this.displayView.hasMemData = true;
        this.displayView.memPercent = (Integer) animator.getAnimatedValue();
        this.displayView.memText.setText(MemPercentUtil.formatMemPercent(this.displayView.memPercent, 3.3F));
        this.displayView.invalidate();
    }
}
