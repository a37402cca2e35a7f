/*
 * Reacts to memory cleaning events. At start it launches the display's intro animation and sets
 * the status text. Each progress report schedules a CleanProgressRunnable one second later,
 * carrying the computed percent and the cleaned amount.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.support.v4.view.ViewCompat;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

final class CleanProgressCallback implements CleanMasterView.MemoryListener {
    final CleanMasterView cleanView;

    CleanProgressCallback(CleanMasterView cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public final void onStart() {
        // The animating flag keeps a repeated onStart from restarting the intro. The memory text
        // stays hidden until a later fade brings it back.
        if (!this.cleanView.displayView.animating) {
            this.cleanView.displayView.animating = true;
            this.cleanView.displayView.introSet.start();
            ViewCompat.setAlpha(this.cleanView.displayView.memText, 0.0F);
        }
        this.cleanView.statusView.setText("正在进行游戏启动加速");
        // Records the wall-clock start of this clean under sp_key_last_clean_time.
        AppVersionStep.getInstance().getStorage().putLong("sp_key_last_clean_time", System.currentTimeMillis());
    }

    @Override
    public final void onProgress(long cleanedAmount, long totalAmount) {
        int cleanPercent = CleanMasterView.computePercent(cleanedAmount, totalAmount);
        this.cleanView.postDelayed(new CleanProgressRunnable(this, cleanPercent, cleanedAmount), 1000L);
    }
}
