/*
 * Runnable that passes a list to updateItems on SectionFragment's adapter when run. It is the
 * counterpart of SectionAddListRunnable, which calls addItems.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.ArrayList;

final class SectionUpdateListRunnable implements Runnable {
    final ArrayList list;
    final SectionFragment sectionFragment;

    SectionUpdateListRunnable(SectionFragment sectionFragment2, ArrayList arrayList) {
        this.sectionFragment = sectionFragment2;
        this.list = arrayList;
    }

    @Override 
    public final void run() {
        this.sectionFragment.adapter.updateItems(this.list);
    }
}
