/*
 * Chooses a view type for each theme-list row. Every row gets 1 unless dataModel.showTopThemes is
 * on. Then a theme with a positive displayOrder gets 2 when topDivider is set and 0 otherwise, so
 * displayOrder 3 without a divider gives 0.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.model.pojo.Theme;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ThemeListItemTypeProvider implements ViewTypeRegistry.PositionFinder<Theme> {
    final ThemeListFragment fragment;

    ThemeListItemTypeProvider(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final int findPosition(List<Theme> list, int i) {
        if (!this.fragment.dataModel.showTopThemes) {
            return 1;
        }
        Theme theme = list.get(i);
        if (theme != null && theme.displayOrder > 0) {
            return theme.topDivider ? 2 : 0;
        }
        return 1;
    }
}
