/*
 * Opens the tapped theme item's theme with its stat source, then reports the theme as read.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeItemView itemView;

    ThemeItemClickListener(ThemeItemView themeItemView) {
        this.itemView = themeItemView;
    }

    @Override
    public final void onClick(View view) {
        this.itemView.openTheme(this.itemView.theme, this.itemView.stat.from);
        this.itemView.reportRead();
    }
}
