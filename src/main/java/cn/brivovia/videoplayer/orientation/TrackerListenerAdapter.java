/*
 * Debounces orientation changes by restarting OrientationManager's delayed check on each new
 * state.
 */
package cn.brivovia.videoplayer.orientation;

final class TrackerListenerAdapter implements OrientationTracker.OrientationListener {

    final OrientationManager manager;

    TrackerListenerAdapter(OrientationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(int state) {
        if (manager.lastState != state) {
            // state change!
            manager.lastState = state;
            // Cancelling before reposting keeps one pending check: states reported at 0 ms and 500
            // ms yield a single check at 1300 ms.
            manager.handler.removeCallbacks(manager.checkTask);
            manager.handler.postDelayed(manager.checkTask, 800);
        }
    }

}
