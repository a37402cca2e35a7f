package cn.brivovia.gamemanager.settings.test;

import android.content.Intent;
import android.view.View;

/**
 * Crash test in the core process: sends the native crash request to its receiver.
 */
final class CoreNativeCrashClickListener implements View.OnClickListener {
    final TestPage page;

    CoreNativeCrashClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("cn.brivovia.gamemanager.test.crash.native");
        intent.setClass(page.getContext(), TestCrashInCoreProcessReceiver.class);
        page.getContext().sendBroadcast(intent);
    }
}
