/*
 * Carries a loaded tab list to SingleGameFragment.setupTabs for the owning LoadTabsTask's fragment
 * when the runnable is run.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    final LoadTabsTask owner;
    final List wrapperList;
    ListUpdateRunnable(LoadTabsTask owner, List list) {
        this.owner = owner;
        this.wrapperList = list;
    }

    @Override
    public final void run() {
        SingleGameFragment.setupTabs(this.owner.fragment, this.wrapperList);
    }
}
