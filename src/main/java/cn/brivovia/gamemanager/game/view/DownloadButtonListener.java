package cn.brivovia.gamemanager.game.view;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Base of the rows' download hooks: a row overrides only the hooks it records stats for; the
 * others record nothing and answer false.
 */
public class DownloadButtonListener implements DownloadStateListener {

    @Override
    public boolean onDownloadClick(DownLoadItemDataWrapper wrapper) {
        return false;
    }

    @Override
    public boolean onBookClick() {
        return false;
    }

    @Override
    public boolean onReserveClick() {
        return false;
    }

    @Override
    public void onResult(boolean flag) {
    }

    @Override
    public void onDownloadResult(boolean isDown) {
    }
}
