/*
 * Wraps one download task for the download management list. It is tagged as a DOWNLOAD_ITEM panel,
 * so the list picks the download row view for it.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;

/**
 * 下载管理列表中的一个下载任务
 */
public class ExDownloadItemPanelData extends AbsPanelData {

    private DownLoadItemDataWrapper dataWrapper;

    public ExDownloadItemPanelData() {
        mType = PanelType.DOWNLOAD_ITEM;
    }

    public DownLoadItemDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    public void setDataWrapper(DownLoadItemDataWrapper dataWrapper) {
        this.dataWrapper = dataWrapper;
    }
}
