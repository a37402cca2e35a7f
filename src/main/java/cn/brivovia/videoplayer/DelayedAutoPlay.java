/*
 * Runnable that calls autoPlay on the ScrollListener's VideoAutoPlayer when the delayed task runs.
 */
package cn.brivovia.videoplayer;

final class DelayedAutoPlay implements Runnable {

    final ScrollListener listener;

    DelayedAutoPlay(ScrollListener scrollListener) {
        listener = scrollListener;
    }

    @Override
    public final void run() {
        listener.helper.autoPlay();
    }
}
