/*
 * Handles the upload button of the player image list. When the fragment has a forum it opens the
 * game detail page on the tab named by the key passed to forGameTab and logs a stat event with the
 * game id; otherwise it only shows the no-forum toast.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class PlayerListUploadClickListener implements View.OnClickListener {
    final PlayerImageListFragment fragment;


    PlayerListUploadClickListener(PlayerImageListFragment playerImageListFragment) {

        this.fragment = playerImageListFragment;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (fragment.hasForum) {
            // startFragment receives false and 2, the same values the vendor gallery passes when
            // it navigates back.
            Bundle forGameTab = GameDetailBundles.forGameTab(fragment.gameId, "zq_forum");
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), forGameTab, false, 2);
            StatManager.getInstance().recordWithSub("btn_uploadugcpic", "zq_wjjt", String.valueOf(fragment.gameId));
            // Returning here keeps the toast below for the case without a forum.
            return;
        }
        DensityUtil.showToast(R.string.text_game_has_no_forum);
    }
}
