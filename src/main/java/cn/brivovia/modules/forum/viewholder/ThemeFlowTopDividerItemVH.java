/*
 * Renders a fixed divider row from layoutRes. Opening a theme and binding a list position have
 * empty bodies, so the row never changes with data.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;

import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.view.holder.ForumBaseViewHolder;

import elritia.wk.R;

public class ThemeFlowTopDividerItemVH extends ForumBaseViewHolder {

    public static int layoutRes = R.layout.theme_flow_top_divider_item;

    public ThemeFlowTopDividerItemVH(View itemView) {
        super(itemView);
    }

    @Override
    protected final void openTheme() {

    }

    @Override
    public final void bindTheme(ThemeList themeList, int position) {

    }
}
