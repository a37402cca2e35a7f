package cn.brivovia.gamemanager.business.common.download;

import cn.brivovia.gamemanager.download.view.DownloadNotification;

/**
 * Entry to the download notification: each getInstance() starts a new notification builder
 * (setId, setTitle, setText, setProgress, setStyle, setWhen, then build().show()).
 */
public final class DownloadNotifier {

    private DownloadNotifier() {
    }

    public static DownloadNotification.Builder getInstance() {
        return DownloadNotification.builder();
    }
}
