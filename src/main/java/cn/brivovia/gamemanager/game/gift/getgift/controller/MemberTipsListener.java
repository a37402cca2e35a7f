/*
 * Handles the two buttons of the membership tip dialog, which is shown when a gift check reports a
 * membership type. Left just closes the dialog. Right opens a full-screen membership page chosen
 * by the type, reports a statistic and then closes.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.util.AppUtil;

import elritia.wk.R;

final class MemberTipsListener implements OnDialogClickListener {

    final int type;
    final GetGameInnerGiftController controller;
    final Game game;
    final String statsTag;

    MemberTipsListener(GetGameInnerGiftController controller, int type, Game game, String statsTag) {
        this.controller = controller;
        this.type = type;
        this.game = game;
        this.statsTag = statsTag;
    }

    @Override
    public void onClick(BaseDialog dialog, View v) {
        // Clicks on views with other ids are ignored and leave the dialog open.
        switch (v.getId()) {
            case R.id.btn_left:
                dialog.dismiss();
                break;
            case R.id.btn_right:
                // Types 1 and 3 go to the payment page and report "btn_kthy". Type 2 goes to the
                // member details page and reports "btn_hytqsm". Any other type only closes the
                // dialog.
                if (type == 1 || type == 3) {
                    String url = "/vip/pay.html";
                    AppUtil.switchToTabPage("fullscreen", -1, url, null);
                    GetGameInnerGiftController.reportGetGiftStat("btn_kthy", "lhsb", game, statsTag);
                } else if (type == 2) {
                    String url = "/vip/detail/member.html";
                    AppUtil.switchToTabPage("fullscreen", -1, url, null);
                    GetGameInnerGiftController.reportGetGiftStat("btn_hytqsm", "lhsb", game, statsTag);
                }
                dialog.dismiss();
                break;
        }
    }
}
