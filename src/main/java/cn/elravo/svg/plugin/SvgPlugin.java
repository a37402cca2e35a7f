package cn.elravo.svg.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Turns a resource id into the drawable shown for it.
 */
public interface SvgPlugin {
    Drawable getDrawable(Context context, int resId);
}
