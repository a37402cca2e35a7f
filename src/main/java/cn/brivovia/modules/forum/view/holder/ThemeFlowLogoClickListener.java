/*
 * Click handler for the logo in a theme-flow row. It opens the VIP page with the fixed tag
 * "forumlogo", but only while the holder's item view returns a non-null context.
 */
package cn.brivovia.modules.forum.view.holder;

import android.view.View;

import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;

final class ThemeFlowLogoClickListener implements View.OnClickListener {
    final ThemeFlowThemeItemViewHolder holder;

    ThemeFlowLogoClickListener(ThemeFlowThemeItemViewHolder themeFlowThemeItemViewHolder) {
        this.holder = themeFlowThemeItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.itemView.getContext() != null) {
            this.holder.itemView.getContext();
            LevelHelper.openVipPage("forumlogo");
        }
    }
}
