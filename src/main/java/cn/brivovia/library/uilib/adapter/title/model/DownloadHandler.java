package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Download state source; isDownloading picks between start and stop.
 */
public interface DownloadHandler {

    void startDownload();

    void stopDownload();

    boolean isDownloading();
}
