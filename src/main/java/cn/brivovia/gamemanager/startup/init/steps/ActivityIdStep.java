/*
 * Reads an activity id from a string resource in the main process and, when it parses to a nonzero
 * number, stores it under KEY_ACTIVITY_ID in the shared key-value store that AppVersionStep owns.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.config.PrefKeys;
import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

public final class ActivityIdStep extends InitStep {

    public static ActivityIdStep instance;

    @Override
    protected final void handleCommon(Context context) {

    }

    @Override
    protected final void handleMainProcess(Context context) {
        // Zero means no id. If the resource is not a number, the exception is logged and
        // swallowed, the value stays 0, and the check below skips the write. For example, "123"
        // stores 123, while "abc" stores nothing.
        int id = 0;
        try {
            id = Integer.parseInt(BrivoViaClientApplication.getUpgradedApplication().getResources()
                    .getString(R.string.activity_id));
        } catch (Exception e) {
            StatLogger.error(e);
        }

        if (0 != id) {
            AppVersionStep.getInstance().getStorage().putInt(PrefKeys.KEY_ACTIVITY_ID, id);
        }
    }

    @Override
    protected final void handleBackProcess(Context context) {

    }
}
