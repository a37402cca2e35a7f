/*
 * Handles the follow or reserve button on the game detail page. When following is enabled, it
 * toggles the subscription by sending a subscribe or unsubscribe message with the game and its
 * stat info, then hides the guide toast. Otherwise it sends a reservation request and hands the
 * result to SubscribeReserveResultListener.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.stat.tracking.StatManager;

final class SubscribeClickListener implements View.OnClickListener {
    final SubGameDetailNativePage page;

    SubscribeClickListener(SubGameDetailNativePage subGameDetailNativePage) {
        this.page = subGameDetailNativePage;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens until both the game detail and the share parameters are loaded.
        if (this.page.gameDetail != null && this.page.shareParameter != null) {
            if (this.page.attentionEnabled) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("game_info", this.page.gameDetail.game);
                bundle.putParcelable("statInfo", this.page.shareParameter.getStatInfo());
                if (this.page.isFollowed) {
                    this.page.sendMessage("un_subscribe_game", bundle);
                    StatManager.getInstance().recordWithMap("btn_unbookonlinegame", "zq_qxdy", String.valueOf(this.page.gameId), "", this.page.statInfo.anMap);
                } else {
                    this.page.sendMessage("subscribe_game", bundle);
                    Bundle statArgs = new Bundle();
                    // The subscribe stat key falls back to yxzq_lt; otherwise a1 gets a _bksy
                    // suffix, so a1 abc gives abc_bksy.
                    if (TextUtils.isEmpty(this.page.statInfo.a1)) {
                        statArgs.putString("bundle_key", "yxzq_lt");
                    } else {
                        statArgs.putString("bundle_key", this.page.statInfo.a1 + "_bksy");
                    }
                    this.page.sendMessage("forum_subscribe_stat", statArgs);
                    StatManager.getInstance().recordWithMap("btn_bookonlinegame", "zq_dy", String.valueOf(this.page.gameId), "", this.page.statInfo.anMap);
                }
                this.page.hideGuideToast();
            } else if (!this.page.reserved) {
                // The button is disabled before the request is sent, so repeat taps are blocked.
                this.page.headView.setFollowReserveBtnEnable(false);
                GameReserveUtil.sendReserveWithMap(this.page.gameId, this.page.gameDetail.game.op.needReserveByMobile, this.page.statFrom, this.page.statInfo.anMap, this.page.gameDetail.game.hasReserveGift(), new SubscribeReserveResultListener(this));
            }
        }
    }
}
