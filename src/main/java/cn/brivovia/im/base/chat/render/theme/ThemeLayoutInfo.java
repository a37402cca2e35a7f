/*
 * Pairs a root layout resource with the theme it serves; ChatItemRenderer matches entries by
 * theme, and the one-argument form uses DEFAULT_THEME.
 */
package cn.brivovia.im.base.chat.render.theme;

import cn.brivovia.im.base.chat.render.ChatItemRenderer;

public class ThemeLayoutInfo {

    public final int layoutRes;

    public final String theme;

    public ThemeLayoutInfo(int layoutRes, String theme) {
        this.layoutRes = layoutRes;
        this.theme = theme;
    }

    public ThemeLayoutInfo(int layoutRes) {
        this.layoutRes = layoutRes;
        this.theme = ChatItemRenderer.DEFAULT_THEME;
    }

}
