/*
 * A ThemeList subclass that adds no state or behaviour and is built from a forum id alone.
 */
package cn.brivovia.modules.forum.model;

public final class DefaultThemeList extends ThemeList {
    public DefaultThemeList(int forumId) {
        super(forumId);
    }
}
