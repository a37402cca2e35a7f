/*
 * Timed dismissal of the quick-download tip: it clears the click listener so a tap cannot start a
 * second dismissal, fades the tip out over 200 ms, then posts its removal from the decor view
 * after the fade.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.library.task.TaskExecutor;

final class DismissTipsTask implements Runnable {
    final View tipsView;
    final FrameLayout decorLayout;
    final GameDetailPullUpBusiness page;

    DismissTipsTask(GameDetailPullUpBusiness page, FrameLayout frameLayout, View tipsView) {
        this.page = page;
        this.decorLayout = frameLayout;
        this.tipsView = tipsView;
    }

    @Override
    public final void run() {
        tipsView.setOnClickListener(null);
        tipsView.animate().alpha(0).setDuration(200);
        TaskExecutor.postDelayed(200, new RemoveTipsViewTask(page, decorLayout, tipsView));
    }
}
