/*
 * Passes everything to the host context except resources and assets, which both come from the
 * given Resources so the two always match.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The host context with the plugin's resources, given to the loaded engine.
 */
final class ResourcesContext extends ContextWrapper {
    private final Resources resources;

    ResourcesContext(Context base, Resources resources) {
        super(base);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }
}
