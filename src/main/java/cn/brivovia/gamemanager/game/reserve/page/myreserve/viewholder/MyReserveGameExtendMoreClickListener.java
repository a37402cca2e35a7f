/*
 * Opens the list page of a related-info row when its summary view is clicked and records the
 * click. The URL comes from the game captured at bind time. The event uses the same fixed tag as
 * the holder's show event, with gameId 0 if the parent game is missing.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.library.stat.tracking.StatManager;

final class MyReserveGameExtendMoreClickListener implements View.OnClickListener {

    final MyReserveGameExtendMoreViewHolder holder;

    final MyReserveGame game;

    MyReserveGameExtendMoreClickListener(MyReserveGameExtendMoreViewHolder holder, MyReserveGame game) {
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        UrlJumper.jump(this.game.reserveGameExtend.listRedirectUrl, null);

        if (this.game != null && this.game.reserveGame != null) {
            i = this.game.reserveGame.gameId;
        }
        StatManager.getInstance().addStat("btn_mygame", "grzy_wdyx_pl_list", String.valueOf(i), "yy");
    }
}
