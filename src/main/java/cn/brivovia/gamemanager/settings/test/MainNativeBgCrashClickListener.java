package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crash test: a native crash on a background thread of the main process.
 */
final class MainNativeBgCrashClickListener implements View.OnClickListener {
    final TestPage page;

    MainNativeBgCrashClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                page.triggerNativeCrash(2);
            }
        }, "test-native-bg-crash").start();
    }
}
