package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Starts a game's download from a page that wants the download module's answer back; the command
 * itself is the download module's (cn.brivovia.gamemanager.download.DownloadHelper).
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    /**
     * Checks and starts the download, with the automatic download stat; the listener gets the
     * download module's result.
     */
    public static void startDownload(DownLoadItemDataWrapper wrapper, IResultListener listener, String from) {
        cn.brivovia.gamemanager.download.DownloadHelper.startDownloadWithOptions(wrapper, from, true, true, listener);
    }
}
