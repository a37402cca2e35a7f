/*
 * Download-button listener for one new-game reservation item. When the book button is tapped, it
 * records a stat event with the game id and the item's row, then returns true.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.ReserveGamePanelViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class BookGameListener extends DownloadButtonListener {
    final IndexNewGameReserveItemViewHolder holder;
    final DownLoadItemDataWrapper wrapper;

    BookGameListener(IndexNewGameReserveItemViewHolder holder, DownLoadItemDataWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    public final boolean onBookClick() {
        // The row is the layout position divided by spanCount using integer division. With
        // spanCount 3, position 7 reports row 2.
        StatManager.getInstance().recordWithThree("btn_bookgame", "sy_xyyy", wrapper.getGameIdStr(), String.valueOf(holder.getLayoutPosition() / ReserveGamePanelViewHolder.spanCount));
        return true;
    }
}
