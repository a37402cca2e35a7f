/*
 * Opens the list page of a user center extend block. It then records a block click stat keyed by
 * the block's content type, with the selected game id as the sub value.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.framework.navigation.UrlNavigator;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The header of an extend block opens the block's list page.
 */
final class ExtendItemHeaderClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final MyGameExtendItem item;

    ExtendItemHeaderClickListener(UserCenterFragment fragment, MyGameExtendItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The jump comes before the stat is recorded. false is passed to getBlockStatKey, as in
        // the title listener's openDetail.
        UrlNavigator.jump(this.item.listRedirectUrl, null);
        StatManager.getInstance().recordWithSub("block_click", UserCenterFragment.getBlockStatKey(this.item.contentType, false),
                String.valueOf(this.fragment.selectedGameId));
    }
}
