package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;

/**
 * The preview picture of an extend block opens the same detail page as its title.
 */
final class ExtendItemPreviewClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final MyGameExtendItem item;

    ExtendItemPreviewClickListener(UserCenterFragment fragment, MyGameExtendItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ExtendItemTitleClickListener.openDetail(this.fragment, this.item);
    }
}
