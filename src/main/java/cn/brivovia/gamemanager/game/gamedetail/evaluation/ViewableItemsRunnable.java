/*
 * Runs the video auto-play check for the fragment behind the given callback; PagingCallback posts
 * it with a delay after new data arrives.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

final class ViewableItemsRunnable implements Runnable {
    final PagingCallback callback;

    ViewableItemsRunnable(PagingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        GameEvaluationFragment.autoPlayVisibleVideos(this.callback.fragment);
    }
}
