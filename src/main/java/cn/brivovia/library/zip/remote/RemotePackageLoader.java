/*
 * Starts a downloader's downloadAll either with a built-in listener that only logs, or with a
 * listener the caller supplies. Both entry points are synchronized on the loader and do nothing
 * when the downloader is null.
 */
package cn.brivovia.library.zip.remote;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

public class RemotePackageLoader {

    private RemotePackageDownloader downloader;

    public RemotePackageLoader(RemotePackageDownloader downloader) {
        this.downloader = downloader;
    }

    public synchronized void start() {
        if (this.downloader != null) {
            this.downloader.downloadAll(listener);
        }
    }

    public synchronized void startWithListener(RemotePackageListener l) {
        // A null listener throws here, while start always uses the built-in listener.
        if (l == null) {
            throw new IllegalArgumentException("RemotePackageListener is null");
        }
        if (this.downloader != null) {
            this.downloader.downloadAll(l);
        }
    }

    /**
     * Logs each event as a warning and takes no other action.
     */
    private final RemotePackageListener listener = new RemotePackageListener() {
        @Override
        public void onDownload(String pkgId) {
            NgLog.w("onDownload pkgId=" + pkgId);
        }

        @Override
        public void onUnzip(String pkgId) {
            NgLog.w("onUnzip pkgId=" + pkgId);
        }

        @Override
        public void onFailed(String pkgId, Exception exception) {
            NgLog.w("onFailed pkgId=" + pkgId + ", exception=" + exception);
        }
    };
}
