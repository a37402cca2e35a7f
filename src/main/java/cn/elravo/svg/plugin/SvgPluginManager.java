/*
 * Keeps one process-wide SvgPlugin that every getDrawable call goes through, and creates a
 * DefaultSvgPlugin lazily when none has been set.
 */
package cn.elravo.svg.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Holds the plugin set at start-up; without one, ids load through DefaultSvgPlugin.
 */
public final class SvgPluginManager {
    private static SvgPlugin plugin;

    private SvgPluginManager() {
    }

    public static void setPlugin(SvgPlugin svgPlugin) {
        plugin = svgPlugin;
    }

    public static SvgPlugin getPlugin() {
        // Setting null afterwards makes the next getPlugin call create a fresh default.
        if (plugin == null) {
            plugin = new DefaultSvgPlugin();
        }
        return plugin;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return getPlugin().getDrawable(context, resId);
    }
}
