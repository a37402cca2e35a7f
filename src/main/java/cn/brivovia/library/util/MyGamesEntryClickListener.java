/*
 * Click handler for a floating dialog. The right button opens the my-games page and records the
 * optional statistic, and a click on any view closes the dialog.
 */
package cn.brivovia.library.util;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.content.FloatDialog;
import cn.brivovia.library.uilib.adapter.dialog.content.OnViewClickListener;

import elritia.wk.R;

/**
 * 点击右侧按钮时跳转到我的游戏页面
 *
 */
public final class MyGamesEntryClickListener implements OnViewClickListener {

    /**
     * 统计信息
     */
    final StatInfo si;

    /**
     * si may be null, in which case no statistic is recorded.
     */
    public MyGamesEntryClickListener(StatInfo si) {
        this.si = si;
    }

    @Override
    public void onViewClick(FloatDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.btn_right: {
                Bundle bundle = new Bundle();
                // Asks the my-games page to open on tab index 2.
                bundle.putInt("tab_select_index", 2);
                GenericFramework.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), bundle);

                if (si != null) {
                    StatManager.getInstance().recordWithThree(si.action, si.a1, si.a2, si.a3);
                }
                break;
            }
        }

        // Runs for every view id, so clicks on other views just close the dialog.
        dialog.dismiss();
    }
}
