package cn.brivovia.library.zip.remote;

/**
 * 下载某个远程Res的回调函数
 */
public interface RemotePackageListener {

    /**
     * 下载方法成功
     */
    void onDownload(String pkgId);

    /**
     * 包已解压就绪
     */
    void onUnzip(String pkgId);

    /**
     * 对应pkgId的res加载失败
     *
     * @param pkgId     包Id
     * @param exception 失败的异常
     */
    void onFailed(String pkgId, Exception exception);
}
