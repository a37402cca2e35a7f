/*
 * Runs when the display's finishing animation begins. It marks the clean view cleaned, which
 * enables BestStatusClickListener. It then shows the formatted memory gain or a generic completion
 * message.
 */
package cn.brivovia.gamemanager.game.folder.view;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;

final class SpeedUpFinishedCallback implements CleanMasterDisplayView.OnAnimEndListener {
    final CleanProgressRunnable parent;

    SpeedUpFinishedCallback(CleanProgressRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimEnd() {
        this.parent.parent.cleanView.cleaned = true;
        // A negative memoryDelta falls back to the generic message; zero is still formatted as a
        // size.
        String statusText = this.parent.memoryDelta >= 0L ? "当前可用内存提升至" + MemPercentUtil.formatMemSize(this.parent.memoryDelta) : "游戏加速已经完成";
        this.parent.parent.cleanView.statusView.setText(statusText);
    }
}
