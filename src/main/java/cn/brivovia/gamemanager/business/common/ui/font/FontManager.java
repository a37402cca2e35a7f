/*
 * Holds one Typeface loaded from an asset font file. The holder class creates it when getInstance
 * is first called, and every caller then shares it.
 */
package cn.brivovia.gamemanager.business.common.ui.font;

import android.graphics.Typeface;

import cn.brivovia.library.status.GlobalContext;

public class FontManager {
    private final Typeface typeface = Typeface.createFromAsset(GlobalContext.getInstance().getApplication().getAssets(), "MFQiHei_score.ttf");

    public Typeface getTypeface() {
        return typeface;
    }

    public static FontManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FontManager() {
    }

    private static class InstanceHolder {
        private static final FontManager INSTANCE = new FontManager();
    }
}
