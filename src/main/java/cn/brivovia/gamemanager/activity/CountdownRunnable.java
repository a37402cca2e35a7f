/*
 * One tick of the try-play countdown: takes 1000 ms off remainingPlayMs, then asks the activity to
 * check play progress.
 */
package cn.brivovia.gamemanager.activity;

final class CountdownRunnable implements Runnable {
    final TryPlayActivity activity;

    CountdownRunnable(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.remainingPlayMs = activity.remainingPlayMs - 1000;
        activity.checkPlayProgress();
    }
}
