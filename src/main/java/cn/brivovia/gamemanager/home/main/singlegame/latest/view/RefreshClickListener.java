/*
 * Records a stat event for the head's refresh button, then reloads the head.
 * LatestHeadRequestListener then shows the next page or rewinds to page 1.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class RefreshClickListener implements View.OnClickListener {
    final SingleGameLatestHead head;

    RefreshClickListener(SingleGameLatestHead head) {
        this.head = head;
    }

    @Override
    public final void onClick(View v) {
        StatManager.getInstance().recordArgs("btn_huan", "dj_zxsf");
        head.loadData();
    }
}
