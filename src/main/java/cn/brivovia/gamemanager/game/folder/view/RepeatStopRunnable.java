/*
 * Cancels the display's looping animations, namely the spin set, its rotation and the held fade
 * and pulse animators, then starts mainSet for the finishing sequence.
 */
package cn.brivovia.gamemanager.game.folder.view;

final class RepeatStopRunnable implements Runnable {
    final RepeatCounterListener listener;

    RepeatStopRunnable(RepeatCounterListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Listeners go first so that ending the set fires none of its callbacks.
        this.listener.displayView.spinSet.removeAllListeners();
        this.listener.displayView.spinSet.end();
        this.listener.displayView.spinSet.cancel();
        this.listener.displayView.rotateAnimator.cancel();
        this.listener.fadeAnimator.cancel();
        this.listener.pulseAnimator.cancel();
        this.listener.displayView.mainSet.start();
    }
}
