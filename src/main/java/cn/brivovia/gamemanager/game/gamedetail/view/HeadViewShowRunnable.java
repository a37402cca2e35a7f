/*
 * Runnable that calls the head view's playVideo with true, so the call can be posted and run
 * later.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

final class HeadViewShowRunnable implements Runnable {
    final GameDetailHeadView headView;

    HeadViewShowRunnable(GameDetailHeadView gameDetailHeadView) {
        this.headView = gameDetailHeadView;
    }

    @Override
    public final void run() {
        this.headView.playVideo(true);
    }
}
