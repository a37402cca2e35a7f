/*
 * Tap handler on the quick-download tip that closes it early: it cancels the pending timed
 * dismissal so that it cannot run again, detaches itself to ignore further taps, fades the tip
 * over 200 ms and posts its removal after the fade.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.library.task.TaskExecutor;

final class TipsClickListener implements View.OnClickListener {
    final Runnable dismissTask;
    final FrameLayout decorLayout;
    final View tipsView;
    final GameDetailPullUpBusiness page;

    TipsClickListener(GameDetailPullUpBusiness page, Runnable runnable, FrameLayout frameLayout, View tipsView) {
        this.page = page;
        this.dismissTask = runnable;
        this.decorLayout = frameLayout;
        this.tipsView = tipsView;
    }

    @Override
    public final void onClick(View v) {
        TaskExecutor.cancel(this.dismissTask);
        this.tipsView.setOnClickListener(null);
        this.tipsView.animate().alpha(0).setDuration(200);
        TaskExecutor.postDelayed(200, new RemoveTipsViewTask(page, decorLayout, tipsView));
    }

}
