/*
 * Builds a Context that sits on an Activity but takes resources, assets, theme, the layout
 * inflater and most system services from a separate application context. The window service still
 * comes from the Activity, so windows attach to it. The fragment base classes cache one instance
 * and call wrapsActivity to notice when the current Activity has changed.
 */
package cn.brivovia.genericframework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;

import cn.brivovia.genericframework.util.ReflectionUtil;

import java.lang.reflect.Field;

public class ActivityContextWrapper extends ContextWrapper {
    private final Context appContext;
    private final Activity activity;

    public ActivityContextWrapper(Activity activity, Context appContext) {
        super(activity);
        this.appContext = appContext;
        this.activity = activity;

        // Reads the Activity's private theme resource id reflectively and applies it, forced, onto
        // appContext's theme, because that is what getTheme returns; any failure is only logged.
        try {
            Field field = ReflectionUtil.getField(activity, "mThemeResource");
            field.setAccessible(true);
            int mThemeResource = field.getInt(activity);
            getTheme().applyStyle(mThemeResource, true);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

    }

    public boolean wrapsActivity(Activity activity) {
        return activity == this.activity;
    }

    private static final String TAG = "ActivityContextWrapper";

    @Override
    public Object getSystemService(String name) {
        if (Context.WINDOW_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        } else if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Clones appContext's inflater bound to this wrapper, so every inflated view receives
            // this context.
            return LayoutInflater.from(appContext).cloneInContext(this);
        } else {
            return this.appContext.getSystemService(name);
        }

    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Resources getResources() {
        return appContext.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return appContext.getTheme();
    }

}
