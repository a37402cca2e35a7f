/*
 * Receives broadcasts and only logs each intent's action under the crash-report tag when that tag
 * is enabled; it does nothing else.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.brivovia.library.util.LogTags;

public class TestCrashInCoreProcessReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LogTags.isTagEnabled(LogTags.crashReportTag)) {
            Log.i(LogTags.crashReportTag, "TestCrashInCoreProcessReceiver action:" + action);
        }
    }
}
