package cn.brivovia.gamemanager.startup.init.env;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

/**
 * The start-up's environment: the base store that the start-up steps keep their settings in (the
 * one {@link AppVersionStep} opens).
 */
public final class StartupEnvironment {

    private static final StartupEnvironment INSTANCE = new StartupEnvironment();

    private StartupEnvironment() {
    }

    public static StartupEnvironment getInstance() {
        return INSTANCE;
    }

    public KeyValueStore getPreferences() {
        return AppVersionStep.getInstance().getPreferences();
    }
}
