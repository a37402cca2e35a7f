/*
 * Initializes StatManager with the given context in every process through the handler that always
 * runs; the main and background handlers are empty. ShortcutStep.init runs this step before the
 * other steps it initializes.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.library.stat.core.StatManager;

public final class StatInitStep extends InitStep {

    private static StatInitStep instance = null;

    public static StatInitStep getInstance() {
        if (null == instance) {
            instance = new StatInitStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {
        StatManager.init(context);
    }

    @Override
    protected final void handleMainProcess(Context context) {
    }

    @Override
    protected final void handleBackProcess(Context context) {
    }
}
