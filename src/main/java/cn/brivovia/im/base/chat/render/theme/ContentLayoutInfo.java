/*
 * Describes a content layout to inflate, for one theme, into the ViewGroup with id containerId
 * inside a renderer's root layout; the two-argument constructor uses DEFAULT_THEME.
 */
package cn.brivovia.im.base.chat.render.theme;

import cn.brivovia.im.base.chat.render.ChatItemRenderer;

public class ContentLayoutInfo {

    public final int containerId;

    public final int layoutRes;

    public final String theme;

    public ContentLayoutInfo(int containerId, int layoutRes) {
        this.containerId = containerId;
        this.layoutRes = layoutRes;
        this.theme = ChatItemRenderer.DEFAULT_THEME;
    }

    public ContentLayoutInfo(int containerId, int layoutRes, String theme) {
        this.containerId = containerId;
        this.layoutRes = layoutRes;
        this.theme = theme;
    }

}
