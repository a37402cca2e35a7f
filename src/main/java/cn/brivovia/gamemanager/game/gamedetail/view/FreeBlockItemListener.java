/*
 * Relays download-button actions from a VerticalGameItemView to the free block item's
 * downloadListener, passing the data wrapper and both button text types through unchanged.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class FreeBlockItemListener implements VerticalGameItemView.DownloadActionListener {
    final GameDetailFreeBlockItem freeBlockItem;

    FreeBlockItemListener(GameDetailFreeBlockItem gameDetailFreeBlockItem) {
        this.freeBlockItem = gameDetailFreeBlockItem;
    }

    @Override
    public final void onDownloadAction(DownLoadItemDataWrapper downLoadItemDataWrapper, DownloadButtonTextType downloadButtonTextType, DownloadButtonTextType downloadButtonTextType2) {
        // The listener field is read on each call, so one set later still takes effect, and a null
        // listener turns the action into a no-op.
        if (this.freeBlockItem.downloadListener != null) {
            this.freeBlockItem.downloadListener.onDownloadAction(downLoadItemDataWrapper, downloadButtonTextType, downloadButtonTextType2);
        }
    }
}
