/*
 * Handles message 104, which SplashFragment schedules after its minimum wait, by running its init
 * wait.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
    final SplashFragment fragment;

    SplashHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 104) {
            fragment.runInitWithRetry();
        }
        super.handleMessage(msg);
    }
}
