/*
 * Handles a tap on the body of the biubiu tip popup by opening a new SubGameDetailNativePage for
 * the tip's game, then dismissing the popup and logging a btn_bbzq stat with the tip position.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class BiubiuTipOpenClickListener implements View.OnClickListener {

    final ShowBiubiuTipCallback parent;
    final PopupWindow window;

    BiubiuTipOpenClickListener(ShowBiubiuTipCallback parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // Only the game id and the zq_bbtc source are filled in; the other four arguments are
        // empty strings.
        Bundle args = GameDetailBundles.forGameRec(parent.wrapper.getGameId(), "", "zq_bbtc", "", "", "");
        GenericFramework.getInstance().getNavigator().openPage(SubGameDetailNativePage.class.getName(), args);
        window.dismiss();
        StatManager.getInstance().addStat("btn_bbzq", "zq_bbtc", String.valueOf(parent.position), null, parent.page.statInfo.anMap);
    }
}
