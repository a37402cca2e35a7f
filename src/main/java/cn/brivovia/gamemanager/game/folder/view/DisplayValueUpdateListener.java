/*
 * Copies each animated Integer into the simple display's progress, then recolors and reformats the
 * memory text from that same value and redraws, keeping color, label and gauge in step.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;

final class DisplayValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleDisplayView displayView;

    DisplayValueUpdateListener(SimpleDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.displayView.progress = (Integer) animator.getAnimatedValue();
        this.displayView.memText.setTextColor(MemPercentUtil.getMemColor(this.displayView.progress));
        // ScoreUpdateListener passes 3.3F here instead of 2.4F.
        this.displayView.memText.setText(MemPercentUtil.formatMemPercent(this.displayView.progress, 2.4F));
        this.displayView.invalidate();
    }
}
