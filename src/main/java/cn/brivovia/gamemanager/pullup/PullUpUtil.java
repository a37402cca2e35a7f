package cn.brivovia.gamemanager.pullup;

import android.content.Intent;

/**
 * Prepares an intent that brings the main screen up: it gets the pull-up source the app's own
 * launches carry (see {@link PullUpIntentHelper#addDefaultPullUpFrom(Intent)}).
 */
public final class PullUpUtil {

    private PullUpUtil() {
    }

    public static Intent handleIntent(Intent intent) {
        return PullUpIntentHelper.addDefaultPullUpFrom(intent);
    }
}
