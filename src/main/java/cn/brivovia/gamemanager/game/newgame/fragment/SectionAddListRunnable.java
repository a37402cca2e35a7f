/*
 * Runnable that appends a list to SectionFragment's adapter with addItems when run.
 * SectionUpdateListRunnable is its counterpart that calls updateItems.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.ArrayList;

final class SectionAddListRunnable implements Runnable {
    final ArrayList list;
    final SectionFragment sectionFragment;

    SectionAddListRunnable(SectionFragment sectionFragment2, ArrayList arrayList) {
        this.sectionFragment = sectionFragment2;
        this.list = arrayList;
    }

    @Override 
    public final void run() {
        this.sectionFragment.adapter.addItems(this.list);
    }
}
