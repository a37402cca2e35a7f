package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;

final class ThemeLogoClickListener implements View.OnClickListener {
    final ThemeItemView itemView;

    ThemeLogoClickListener(ThemeItemView themeItemView) {
        this.itemView = themeItemView;
    }

    @Override
    public final void onClick(View view) {
        if (this.itemView.getContext() != null) {
            this.itemView.getContext();
            // Opens the VIP page with the source tag forumlogo.
            LevelHelper.openVipPage("forumlogo");
        }
    }
}
