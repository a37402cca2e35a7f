package cn.brivovia.gamemanager.game.newgame.expandable;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;

import java.util.List;

/** Appends the items to the list's adapter once the view's queued work has run. */
final class AddItemsTask implements Runnable {

    final BaseExpandableGameListRecyclerView view;
    final List<? extends AbsItemData> items;

    AddItemsTask(BaseExpandableGameListRecyclerView view, List<? extends AbsItemData> items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public final void run() {
        view.adapter.addAllData(items);
    }
}
