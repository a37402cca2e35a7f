/*
 * Handles a tap on a reserve-list game row by opening either the native game detail page or the
 * game's own URL, chosen by whether that URL is blank after trimming. The holder is kept so the
 * row's adapter position is read at tap time, not when the listener was made.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo.ReserveGame;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameItemClickListener implements View.OnClickListener {
    final ReserveGameItemViewHolder holder;
    final ReserveGame game;

    GameItemClickListener(ReserveGameItemViewHolder holder, ReserveGame game) {
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        // Trimming writes back into the game data, so later taps and other readers see the trimmed
        // URL. A URL of only spaces becomes empty and takes the native-page branch. bindData
        // installs this listener only after checking that magaData is non-null.
        if (game.magaData.url != null) {
            game.magaData.url = game.magaData.url.trim();
        }
        if (TextUtils.isEmpty(game.magaData.url)) {
            Bundle bundle = GameDetailBundles.forGameRec(game.magaData.gameId, "", "xy_xyye", "", String.valueOf(holder.getAdapterPosition()), "");
            GenericFramework.getInstance().getDispatcher().dispatch(GameDetailNativePage.class.getName(), bundle);
        } else {
            UrlJumper.jump(game.magaData.url, null);
            // 统计游戏入口点击
            StatManager.getInstance().recordWithThree("detail_yyzt", "xy_xyye",
                    String.valueOf(game.magaData.gameId),
                    String.valueOf(holder.getAdapterPosition()));
        }
    }
}
