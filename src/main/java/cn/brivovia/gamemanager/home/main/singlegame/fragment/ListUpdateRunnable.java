package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    final ListOwner owner;
    final List wrapperList;
    ListUpdateRunnable(ListOwner owner, List list) {
        this.owner = owner;
        this.wrapperList = list;
    }

    @Override
    public final void run() {
        SingleGameFragment.access$4900(this.owner.fragment, this.wrapperList);
    }
}
