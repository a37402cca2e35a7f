package cn.brivovia.library.util;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

/**
 * Click handler of the follow-success dialog: either button records the given stat, the right one
 * ("check followed games") also opens the followed-games tab of my games; the dialog then closes.
 */
public class StatDialogListener implements OnDialogClickListener {
    private final StatInfo statInfo;

    public StatDialogListener(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    @Override
    public void onClick(CustomDialog dialog, View view) {
        int id = view.getId();
        if (id != R.id.btn_left && id != R.id.btn_right) {
            return;
        }
        if (statInfo != null) {
            StatManager.getInstance().recordWithMap(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3, statInfo.anMap);
        }
        if (id == R.id.btn_right) {
            Bundle bundle = new Bundle();
            // tab 2 of my games: the followed games
            bundle.putInt("tab_select_index", 2);
            GenericFramework.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), bundle);
        }
        dialog.dismiss();
    }
}
