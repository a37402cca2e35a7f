/*
 * Applies one progress report on the UI thread. It saves the percent and aims the fill animator
 * from 100 down to it. It then either stops the spin loop now or marks it to stop later.
 */
package cn.brivovia.gamemanager.game.folder.view;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;

final class CleanProgressRunnable implements Runnable {
    final CleanProgressCallback parent;
    final int cleanAmount;
    final long memoryDelta;

    CleanProgressRunnable(CleanProgressCallback parent, int cleanAmount, long memoryDelta) {
        this.parent = parent;
        this.cleanAmount = cleanAmount;
        this.memoryDelta = memoryDelta;
    }

    @Override
    public final void run() {
        MemPercentUtil.saveMemPercent(this.cleanAmount);
        this.parent.cleanView.displayView.fillAnimator.setIntValues(100, this.cleanAmount);
        if (this.parent.cleanView.displayView.waveStep >= 8) {
            // At least 8 spin repeats have passed, so the loop is cut short at once and mainSet
            // starts. Listeners are removed before end() so ending the set fires none of its
            // callbacks.
            this.parent.cleanView.displayView.spinSet.removeAllListeners();
            this.parent.cleanView.displayView.spinSet.end();
            this.parent.cleanView.displayView.spinSet.cancel();
            this.parent.cleanView.displayView.mainSet.start();
        } else {
            // With fewer than 8 repeats, RepeatCounterListener sees this flag and stops the loop
            // when the count reaches 8.
            this.parent.cleanView.displayView.finished = true;
        }
        this.parent.cleanView.displayView.setOnAnimEndListener(new SpeedUpFinishedCallback(this));
    }
}
