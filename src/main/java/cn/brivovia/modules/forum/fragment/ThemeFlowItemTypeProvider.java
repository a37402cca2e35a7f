/*
 * Picks a view type for each theme in the flow. Without a header every row gets 1. With a header,
 * a theme with a positive displayOrder gets 2 when topDivider is set and 0 otherwise, and a null
 * theme gets 1.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.model.pojo.Theme;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ThemeFlowItemTypeProvider implements ViewTypeRegistry.PositionFinder<Theme> {

    final ThemeFlowBaseFragment fragment;

    ThemeFlowItemTypeProvider(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int findPosition(List<Theme> list, int position) {
        int result;
        if (!this.fragment.hasHeader()) {
            result = 1;
        } else {
            Theme theme = list.get(position);
            result = (theme == null || theme.displayOrder <= 0) ? 1 : (theme.topDivider ? 2 : 0);
        }
        return result;
    }
}
