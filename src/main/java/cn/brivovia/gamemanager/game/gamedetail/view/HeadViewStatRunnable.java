/*
 * Reports to PageTracker that data for the pf_zqxqy page is shown; run never uses the held head
 * view.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.stat.pagemonitor.PageTracker;

final class HeadViewStatRunnable implements Runnable {
    final GameDetailHeadView headView;

    HeadViewStatRunnable(GameDetailHeadView gameDetailHeadView) {
        this.headView = gameDetailHeadView;
    }

    @Override
    public final void run() {
        PageTracker.getInstance().onDataShow("pf_zqxqy");
    }
}
