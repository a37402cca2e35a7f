package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crash test: a native crash on the main thread.
 */
final class MainNativeCrashClickListener implements View.OnClickListener {
    final TestPage page;

    MainNativeCrashClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.triggerNativeCrash(1);
    }
}
