/*
 * Follows an emoticon-package download and moves the shared EmoticonManager's state through
 * Download, Install and Ready, or to Exeception on error. It also reports download statistics.
 * Start times are kept in a SparseArray keyed by the hashCode of the path or url. They are written
 * in onPackageSaved and read and removed by recordDuration, which runs from onStatus or onError. A
 * ready, non-null package is handed to a PackageReadyTask on a higher-priority IO thread.
 */
package cn.brivovia.library.emoticon;

import android.util.SparseArray;

import cn.brivovia.library.emoticon.model.PackageCallback;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.emoticon.stat.EmoticonStat;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

final class PackageDownloadListener implements PackageCallback {
    SparseArray<Long> downloadStartTimes;
    final EmoticonManager manager;
    
    PackageDownloadListener(EmoticonManager manager) {
        this.manager = manager;
        downloadStartTimes = new SparseArray<Long>();
    }
    
    /**
     * With no stored start for this hash, the default is the current time, so the reported
     * duration is about 0. The entry is removed afterwards, so a second report for the same key
     * also gives about 0. Strings with equal hashCode share one entry.
     */
    private void recordDuration(String url, int status) {
        int urlHash = url.hashCode();
        long start = downloadStartTimes.get(urlHash,
                System.currentTimeMillis());
        EmoticonStat.statDownload(url, status,
                System.currentTimeMillis() - start);
        downloadStartTimes.remove(urlHash);
    }
    
    @Override
    public final void onStart2() {
        // 开始下载表情包
        manager.state = EmoticonManager.LoadState.Download;
    }
    
    @Override
    public final void onPackageSaved(String filePath) {
        // 表情包已经下载成功
        manager.state = EmoticonManager.LoadState.Install;
        
        downloadStartTimes.put(filePath.hashCode(), System.currentTimeMillis());
        
        EmoticonStat.statDownload(filePath, 0, 0L);
    }
    
    @Override
    public final void onStatus(String filePath) {
        recordDuration(filePath, 200);
    }
    
    @Override
    public final void onPackageReady(EmoticonPackageInfo emoticonPackage) {
        // 表情包已经就绪
        manager.state = EmoticonManager.LoadState.Ready;
        
        if (emoticonPackage != null) {
            TaskExecutor.execute(new PackageReadyTask(this, ThreadType.IO,
                    ThreadPriority.HIGHER, emoticonPackage));
        }
    }
    
    @Override
    public final void onError(String url, int status, String errorMessage) {
        // 下载出错
        recordDuration(url, status);
        manager.state = EmoticonManager.LoadState.Exeception;
        StatLogger.warn(errorMessage);
    }
}
