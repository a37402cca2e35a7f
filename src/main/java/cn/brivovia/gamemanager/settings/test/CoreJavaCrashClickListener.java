package cn.brivovia.gamemanager.settings.test;

import android.content.Intent;
import android.view.View;

/**
 * Crash test in the core process: sends the java crash request to its receiver.
 */
final class CoreJavaCrashClickListener implements View.OnClickListener {
    final TestPage page;

    CoreJavaCrashClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("cn.brivovia.gamemanager.test.crash.java");
        intent.setClass(page.getContext(), TestCrashInCoreProcessReceiver.class);
        page.getContext().sendBroadcast(intent);
    }
}
