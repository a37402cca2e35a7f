/*
 * Context that delegates everything to base except resources, assets and theme, which all come
 * from resourceContext. Views inflated through it can therefore resolve another context's
 * resources while using base's other services.
 */
package cn.brivovia.genericframework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A context on base that takes its resources, assets and theme from resourceContext.
 */
public class ModuleContextWrapper extends ContextWrapper {

    private final Context resourceContext;

    public ModuleContextWrapper(Context resourceContext, Context base) {
        super(base);
        this.resourceContext = resourceContext;
    }

    @Override
    public Resources getResources() {
        return resourceContext.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return resourceContext.getAssets();
    }

    @Override
    public Resources.Theme getTheme() {
        // The theme comes from resourceContext too, so themed attributes resolve against those
        // same resources.
        return resourceContext.getTheme();
    }
}
