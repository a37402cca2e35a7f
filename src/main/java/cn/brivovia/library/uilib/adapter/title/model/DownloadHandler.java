package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Pin state source; isPinned picks between pin and unpin.
 */
public interface DownloadHandler {

    void pin();

    void unpin();

    boolean isPinned();
}
