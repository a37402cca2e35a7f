/*
 * Runnable wrapper that calls refresh on the held try-play fragment each time it runs.
 */
package cn.brivovia.gamemanager.game.tryplay;

final class TryPlayRefreshTask implements Runnable {

    final TryPlayFragment fragment;

    TryPlayRefreshTask(TryPlayFragment tryPlayFragment) {
        this.fragment = tryPlayFragment;
    }

    @Override
    public final void run() {
        this.fragment.refresh();
    }
}
