/*
 * Handles clicks in the reservation dialog that offers the wifi checkbox. Any click except on the
 * checkbox closes the dialog; the right button first opens the my-games fragment with tab index 1
 * and records a stat. Before closing, a checked box records a stat and stores a per-game
 * "subscribe_" entry.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class ReserveWifiTipsClickListener implements OnDialogClickListener {
    final int gameId;
    final FeedbackDialogBuilder<?> wifiSwitch;

    ReserveWifiTipsClickListener(int gameId, FeedbackDialogBuilder<?> wifiSwitch) {
        this.gameId = gameId;
        this.wifiSwitch = wifiSwitch;
    }

    @Override
    public final void onClick(CustomDialog dialog, View view) {
        // A click on the checkbox itself does nothing, so toggling it keeps the dialog open; the
        // box is read only when another view closes the dialog.
        if (!(view.getId() == R.id.cb_wifi_tips)) {
            switch (view.getId()) {
                case R.id.btn_right:
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_select_index", 1);
                    GenericFramework.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), bundle);
                    StatManager.getInstance().recordWithSub("btn_ckdy", "yy", String.valueOf(this.gameId));
                    break;
            }
            if (this.wifiSwitch.isCheckBoxChecked()) {
                StatManager.getInstance().recordWithSub("wifi_auto", "xqy_xq", String.valueOf(this.gameId));
                // Example: for game 42 the key "subscribe_42" is stored with the value 42.
                AppVersionStep.getInstance().getStorage().putInt("subscribe_" + this.gameId, this.gameId);
            }
            dialog.dismiss();
        }
    }
}
