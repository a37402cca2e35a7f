package cn.elravo.svg.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.elravo.svg.SvgDrawables;

/**
 * The registered svg icon of the id, or the platform drawable when no provider has one.
 */
public class DefaultSvgPlugin implements SvgPlugin {
    @Override
    public Drawable getDrawable(Context context, int resId) {
        return SvgDrawables.loadDrawable(context, resId);
    }
}
