/*
 * Closes the plain splash once startup init is ready. It runs only once per fragment, guarded by
 * promoteFinished.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.app.Activity;

import cn.brivovia.gamemanager.startup.init.timing.DeferredInitCallback;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

final class SplashInitCallback implements DeferredInitCallback {
    final SplashFragment fragment;

    SplashInitCallback(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        // The flag is set first, so later callbacks, or a promote page already opened by onNotify,
        // skip this block.
        if (!fragment.promoteFinished) {
            fragment.promoteFinished = true;
            // SplashInitTask runs on a network thread so it does not block the UI thread.
            TaskExecutor.execute(new SplashInitTask(fragment, ThreadType.NETWORK));
            fragment.unregisterListener("handle_promote_splash_finish", fragment);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // Fades out the splash instead of using the default transition.
                activity.overridePendingTransition(0, android.R.anim.fade_out);
            }
            if (fragment.handler != null) {
                // Clears the timeout check and any pending 104 message, so neither fires after the
                // splash closes.
                fragment.handler.removeCallbacksAndMessages(null);
            }
            fragment.notifyCallback(false);
            // Records the close time relative to the app's startup time.
            StartupTimings.getInstance().setSplashCloseTime(System.currentTimeMillis() - StartupTimings.getInstance().startTime);
        }
    }
}
