package cn.brivovia.gamemanager.game.newgame.expandable;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;

/** Appends one item to the list's adapter once the view's queued work has run. */
final class AddItemTask implements Runnable {

    final BaseExpandableGameListRecyclerView view;
    final AbsItemData item;

    AddItemTask(BaseExpandableGameListRecyclerView view, AbsItemData item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        view.adapter.addData(item);
    }
}
