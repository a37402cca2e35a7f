/*
 * Callback contract that a theme list uses to report item positions, taps, long presses,
 * selections and named actions on a Theme.
 */
package cn.brivovia.modules.forum.action;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.brivovia.modules.forum.model.pojo.Theme;

public interface ThemeActionListener {

    void onItemPosition(int position);

    void onThemeClick(Theme theme);

    void onThemeClickAt(Theme theme, int position);

    void onThemeAction(Theme theme, String action);

    /**
     * Receives the row's view holder and position together with a view name, for actions tied to a
     * particular view.
     */
    void onThemeViewAction(ItemViewHolder itemViewHolder, Theme theme, int itemPostion, String viewName);

    void onThemeLongClick(Theme theme);

    void onThemeSelected(Theme theme);
}
