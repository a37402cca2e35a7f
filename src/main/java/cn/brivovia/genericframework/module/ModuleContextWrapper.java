/*
 * Context used by a dynamic module. It delegates to the host Context but returns the module's
 * Resources, their AssetManager, a Theme built on those Resources, and a LayoutInflater bound to
 * this wrapper, so views inflated through it resolve module resources. All of these values are
 * computed once in the constructor, and any failure there becomes a LoadContextException.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.LayoutInflater;

import cn.brivovia.genericframework.util.ReflectionUtil;
import cn.brivovia.genericframework.exception.LoadContextException;

import java.lang.reflect.Method;

public class ModuleContextWrapper extends ContextWrapper {

    private final Resources resources;
    private final int themeResId;
    private final Theme theme;
    private final LayoutInflater layoutInflater;

    ModuleContextWrapper(Context base, Resources res) throws LoadContextException {
        super(base);
        resources = res;
        try {
            // The theme is created from the module Resources and then copied from the host theme
            // when one exists, so host styling carries over.
            theme = resources.newTheme();
            Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                theme.setTo(baseTheme);
            }
            if (VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
                // On Ice Cream Sandwich and later, the hidden static Resources.selectDefaultTheme
                // is called with 0 and the app's targetSdkVersion. The returned default theme is
                // applied with force true over the copied host theme. On older versions themeResId
                // stays 0 and nothing is applied.
                Method method = ReflectionUtil.getMethod(Resources.class, "selectDefaultTheme", new Class<?>[] { int.class, int.class });
                themeResId = (Integer) method.invoke(Resources.class, 0, getApplicationInfo().targetSdkVersion);
                theme.applyStyle(themeResId, true);
            } else {
                themeResId = 0;
            }
            // cloneInContext(this) binds the inflater to this wrapper, so inflated views obtain
            // the module Resources and Theme instead of the host's.
            layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
        } catch (Exception e) {
            throw new LoadContextException(e);
        }
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    public int getThemeResId() {
        return themeResId;
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public Object getSystemService(String name) {
        // Only the layout inflater service is replaced; every other service comes from the host
        // Context.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return layoutInflater;
        }
        return getBaseContext().getSystemService(name);
    }
}
