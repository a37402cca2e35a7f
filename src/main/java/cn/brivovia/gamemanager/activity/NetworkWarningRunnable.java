/*
 * Shows a five-second hint about network-dependent picture quality through the activity's blocking
 * toast, and skips it if the activity is already finishing.
 */
package cn.brivovia.gamemanager.activity;

final class NetworkWarningRunnable implements Runnable {
    final TryPlayActivity activity;

    NetworkWarningRunnable(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.showBlockingToast("画质受网络影响大，下载游戏可尽享高清原画", "", 5000L, true);
        }
    }
}
