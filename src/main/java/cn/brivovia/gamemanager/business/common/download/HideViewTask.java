package cn.brivovia.gamemanager.business.common.download;

import cn.brivovia.download.core.UrlMapper;

/**
 * The name the remote package downloader uses for the download engine's parameters; they are
 * DownloadParamsProvider's.
 */
public final class HideViewTask {

    private HideViewTask() {
    }

    public static UrlMapper getDownloadParam() {
        return DownloadParamsProvider.create();
    }
}
