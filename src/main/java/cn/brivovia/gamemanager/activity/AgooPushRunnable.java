/*
 * Hands a push message to the push activity: when an intent is present, its "body" extra goes to
 * handleMessageBody, and finishPush then runs in every case.
 */
package cn.brivovia.gamemanager.activity;

import android.content.Intent;

final class AgooPushRunnable implements Runnable {
    final AgooThirdPushActivity activity;
    final Intent intent;

    AgooPushRunnable(AgooThirdPushActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        if (intent != null) {
            String body = intent.getStringExtra("body");
            AgooThirdPushActivity.handleMessageBody(activity, body);
        }
        // Runs for a null intent too, so the push activity is finished either way.
        AgooThirdPushActivity.finishPush(activity);
    }
}
