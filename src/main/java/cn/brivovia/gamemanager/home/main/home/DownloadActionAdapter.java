/*
 * A no-op base for DownloadButtonListener where every click callback is empty, so a subclass
 * overrides only the clicks it needs.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

public abstract class DownloadActionAdapter implements DownloadButtonListener {

    @Override
    public void onDownloadClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onOpenClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onReserveClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onUpdateClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onCancelClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onResumeClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onPauseClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public String getButtonLabel() {
        // This returns null unless a subclass overrides it, so by default the listener gives no
        // button name.
        return null;
    }

    /**
     * This is final, so every subclass reports an empty pending label.
     */
    @Override
    public final String getPendingLabel() {
        return "";
    }

}
