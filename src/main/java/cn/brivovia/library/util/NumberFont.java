/*
 * Loads a bold number typeface from the application's assets once and exposes it through a public
 * field of a lazily created single instance.
 */
package cn.brivovia.library.util;

import android.graphics.Typeface;

import cn.brivovia.framework.BrivoViaClientApplication;

public final class NumberFont
{
    public Typeface numberTypeface;

    private NumberFont()
    {
        // 初始化字体
        numberTypeface = Typeface.createFromAsset(BrivoViaClientApplication.getUpgradedApplication().getAssets(), "fonts/NumberBold.ttf");
    }

    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized, which the JVM does once and under its
         * class-init lock, so the font loads on the first getInstance call.
         */
        private static final NumberFont INSTANCE = new NumberFont();

        public static NumberFont getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
