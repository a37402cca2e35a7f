/*
 * Makes sure an outgoing intent records where a pull-up came from, by adding a default pullUpFrom
 * extra when no source is given anywhere.
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Intent;
import android.net.Uri;

import cn.brivovia.framework.adapter.ActivityStatusManager;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.stat.log.StatLogger;

public final class PullUpIntentHelper {
    /**
     * Mutates and returns the same intent. An existing pullUpFrom extra, or pullUpFrom text in the
     * data URI or in the url_jump_url extra, leaves the intent untouched.
     */
    public static Intent addDefaultPullUpFrom(Intent intent) {
        if (intent.hasExtra("pullUpFrom")) return intent;
        Uri uri = intent.getData();
        boolean hasPullUpFromInUri = uri != null && uri.toString().contains("pullUpFrom");
        boolean hasPullUpFromInExtra =
                (intent.getStringExtra("url_jump_url") != null
                        && intent.getStringExtra("url_jump_url").contains("pullUpFrom"));
        if (!hasPullUpFromInUri && !hasPullUpFromInExtra) {
            StatLogger.debug("addDefaultPullUpFrom, pullUpFrom does not exist, intent=" + intent);
            // Outside the main process the source stays "core"; in the main process it is replaced
            // by pullUpRoot from ActivityStatusManager.
            String pullUpFrom = "core";
            if (ProcessInfo.getInstance().isMainProcess()) {
                pullUpFrom = ActivityStatusManager.getInstance().pullUpRoot;
            }
            StatLogger.debug("addDefaultPullUpFrom, new pullUpFrom=" + pullUpFrom);
            intent.putExtra("pullUpFrom", pullUpFrom);
        }
        return intent;
    }
}
