package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crash test: throws a Java exception on a background thread of the main process.
 */
final class MainJavaBgCrashClickListener implements View.OnClickListener {
    final TestPage page;

    MainJavaBgCrashClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TestPage.onPageHidden();
            }
        }, "test-java-bg-crash").start();
    }
}
