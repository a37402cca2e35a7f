/*
 * Reads the saved progress of an unfinished download from the .cfg file beside it, and deletes a
 * download's files through DownloadManager. Each method returns quietly on null input.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.download.core.DownloadManager;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

import cn.uc.downloadlib.logic.DownloadCfgFile;

/**
 * 下载文件及其旁边的进度文件（.cfg 记录、.dat 数据）的读取与删除
 */
final class DownloadFileHelper {

    private DownloadFileHelper() {
    }

    /**
     * 读取未完成任务的进度记录：{已用时间, 已下载字节, 文件长度}；没有记录时为 null
     */
    static long[] readDownloadStats(String path) {
        if (path == null) {
            return null;
        }
        // The progress file's path is the download path plus CFG_EXT; a null result means no
        // progress file could be opened.
        DownloadCfgFile cfg = DownloadCfgFile.open(path + DownloadCfgFile.CFG_EXT);
        if (cfg == null) {
            return null;
        }
        try {
            if (!cfg.readFromHead()) {
                return null;
            }
            return new long[]{cfg.duration, cfg.getDownloadedBytes(), cfg.fileLength};
        } finally {
            // Running close in finally means the file is also closed on the early return when the
            // head can't be read, and when reading throws.
            cfg.close();
        }
    }

    /**
     * 删除未完成任务留下的下载文件和进度文件
     */
    static void deleteTempFiles(DownloadRecord record) {
        // Only appDestPath is used from the record, so a record without a destination deletes
        // nothing.
        if (record != null && record.appDestPath != null) {
            DownloadManager.deleteDownloadFiles(record.appDestPath);
        }
    }

    /**
     * 删除下载文件以及它的进度文件
     */
    static void deleteFile(String path) {
        if (path != null) {
            DownloadManager.deleteDownloadFiles(path);
        }
    }
}
