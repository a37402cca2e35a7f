/*
 * Sets up skins in the main process. It applies a skin file saved on an earlier run if that file
 * exists, then asks the skin manager to check for an update with false. The app-level SkinManager
 * supplies the path and runs the update check, while the library SkinManager of the same name
 * applies the file. The single instance is created lazily by getInstance.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.gamemanager.skin.SkinManager;

import java.io.File;

public final class SkinInitStep extends InitStep {

    private static SkinInitStep instance = null;

    public static SkinInitStep getInstance() {
        if (null == instance) {
            instance = new SkinInitStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {

    }

    @Override
    protected final void handleMainProcess(Context context) {
        SkinManager manager = SkinManager.getInstance();
        // A skin downloaded on an earlier run is applied before the check for a newer one.
        if (new File(manager.skinPath).exists()) {
            // The path comes from the app-level manager, but applying the skin is done by the
            // library manager.
            cn.brivovia.library.skin.manager.SkinManager.getInstance().applySkin(manager.skinPath);
        }

        manager.checkSkinUpdate(false);
    }

    @Override
    protected final void handleBackProcess(Context context) {

    }
}
