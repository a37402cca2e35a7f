/*
 * Final step of closing the quick-download tip, posted after its fade: it detaches the tip from
 * its parent, logging and swallowing any exception so a failed removal does not propagate to the
 * posting thread.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.log.StatLogger;

final class RemoveTipsViewTask implements Runnable {
    final View tipsView;
    final ViewGroup parentView;
    final GameDetailPullUpBusiness page;

    RemoveTipsViewTask(GameDetailPullUpBusiness page, ViewGroup parentView, View tipsView) {
        this.page = page;
        this.parentView = parentView;
        this.tipsView = tipsView;
    }

    @Override
    public final void run() {
        try {
            this.parentView.removeView(this.tipsView);
        } catch (Exception e) {
            StatLogger.logError(e);
        }
    }
}
