/*
 * Handles taps on a title's "more" view by following the jumpUrl of the title bound to the holder.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.view.View;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.hybird.link.scheme.LinkNavigator;
import cn.brivovia.library.util.AppUtil;

final class TitleClickListener implements View.OnClickListener {

    final TitleViewHolder2 holder;

    TitleClickListener(TitleViewHolder2 titleViewHolder2) {
        this.holder = titleViewHolder2;
    }

    @Override
    public final void onClick(View v) {
        TitleItemData titleItemData = this.holder.getTitleData();
        // The URL goes first to LinkNavigator with no extra arguments, and AppUtil opens it only
        // if that call returns false. A holder with no bound title does nothing.
        if (titleItemData != null && !LinkNavigator.navigate(titleItemData.jumpUrl, new String[0])) {
            AppUtil.openUrl(titleItemData.jumpUrl);
        }
    }
}
