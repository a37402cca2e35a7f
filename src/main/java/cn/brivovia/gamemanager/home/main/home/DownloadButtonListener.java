/*
 * Declares two text getters and seven click handlers, and each handler receives the
 * DownLoadItemDataWrapper of the item that was clicked.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

public interface DownloadButtonListener {
    String getButtonLabel();

    String getPendingLabel();

    void onDownloadClick(DownLoadItemDataWrapper wrapper);

    void onPauseClick(DownLoadItemDataWrapper wrapper);

    void onResumeClick(DownLoadItemDataWrapper wrapper);

    void onOpenClick(DownLoadItemDataWrapper wrapper);

    void onReserveClick(DownLoadItemDataWrapper wrapper);

    void onUpdateClick(DownLoadItemDataWrapper wrapper);

    void onCancelClick(DownLoadItemDataWrapper wrapper);
}
