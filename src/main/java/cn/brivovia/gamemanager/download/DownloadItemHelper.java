package cn.brivovia.gamemanager.download;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Fills the download state of game items before they are shown: whether the game is installed or
 * needs an upgrade, and its local download record (with the data package merged in).
 */
public final class DownloadItemHelper {

    private DownloadItemHelper() {
    }

    public static void prepare(DownLoadItemDataWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        wrapper.checkInstalledAndNeedUpgrade();
        wrapper.checkDownloadRecord();
    }

    public static void fillDownloadState(DownLoadItemDataWrapper wrapper) {
        prepare(wrapper);
    }

    public static void initDownloadState(List<? extends DownLoadItemDataWrapper> wrappers) {
        if (wrappers == null) {
            return;
        }
        for (DownLoadItemDataWrapper wrapper : wrappers) {
            prepare(wrapper);
        }
    }

    public static void register(List<? extends DownLoadItemDataWrapper> wrappers) {
        initDownloadState(wrappers);
    }

    public static void refreshDownloadState(List<? extends DownLoadItemDataWrapper> wrappers) {
        initDownloadState(wrappers);
    }

    public static void syncDownloadStates(List<? extends DownLoadItemDataWrapper> wrappers) {
        initDownloadState(wrappers);
    }
}
