/*
 * Runnable that hands a captured list to the owning layout's adapter when run, so the data swap
 * can be posted and carried out later.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import java.util.List;

final class DataRefreshRunnable implements Runnable {
    final SingleGameRecommendedLayout owner;
    final List list;

    DataRefreshRunnable(SingleGameRecommendedLayout owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.adapter.setDataList(list);
    }
}
