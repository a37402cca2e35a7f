package cn.brivovia.gamemanager.game.view;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Hooks a download row calls around a button click: the click hooks let the row record its own
 * stats (true when it did), the result hooks tell how the purchase check and the download went.
 */
public interface DownloadStateListener {
    boolean onDownloadClick(DownLoadItemDataWrapper wrapper);

    boolean onBookClick();

    boolean onReserveClick();

    void onResult(boolean flag);

    void onDownloadResult(boolean isDown);
}
