/*
 * Applies a reserve request result to the page reached through the click listener: page.reserved
 * takes the success flag and the head's follow/reserve button is refreshed with it.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;

class SubscribeReserveResultListener extends IResultListener {
    final SubscribeClickListener clickListener;

    SubscribeReserveResultListener(final SubscribeClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Bundle bundle) {
        boolean success = false;
        // A null bundle counts as failure, which sets reserved to false.
        if (bundle != null) {
            success = bundle.getBoolean("bundle_param_is_success");
        }
        this.clickListener.page.reserved = success;
        this.clickListener.page.headView.updateFollowReserveButton(this.clickListener.page.attentionEnabled, false, this.clickListener.page.reserved);
        // On success the game is saved locally with the page's statFrom and statInfo.anMap; on
        // failure the follow/reserve button is re-enabled so it can be pressed again.
        if (success) {
            GameReserveUtil.saveReservedGame(this.clickListener.page.gameDetail.game.getGameName(), this.clickListener.page.gameDetail.game.getIconUrl(), this.clickListener.page.gameDetail.game.getPackageName(), this.clickListener.page.gameId, this.clickListener.page.statFrom, this.clickListener.page.statInfo.anMap);
        } else {
            this.clickListener.page.headView.setFollowReserveBtnEnable(true);
        }
    }
}
