/*
 * Click handler for the logo in a theme-list row. It opens the VIP page with the fixed tag
 * "forumlogo", and does so only when the holder's item view returns a non-null context.
 */
package cn.brivovia.modules.forum.view.holder;

import android.view.View;

import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;

final class ThemeListLogoClickListener implements View.OnClickListener {
    final ThemeListCommonItemViewHolder holder;

    ThemeListLogoClickListener(ThemeListCommonItemViewHolder themeListCommonItemViewHolder) {
        this.holder = themeListCommonItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.itemView.getContext() != null) {
            this.holder.itemView.getContext();
            LevelHelper.openVipPage("forumlogo");
        }
    }
}
