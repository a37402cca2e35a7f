package cn.brivovia.gamemanager.home.main.home.view.item;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment.MyReserveGameFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The "more" button of a reserved game row opens the full list of the user's reserved games.
 */
final class MoreButtonClickListener implements View.OnClickListener {
    final MyReserveBinder binder;

    MoreButtonClickListener(MyReserveBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        GenericFramework.getInstance().getEnvironment().startFragment(MyReserveGameFragment.class.getName());
        StatManager.getInstance().addStat("btn_mygame", "grzy_wdyx_list", "", "yy");
    }
}
