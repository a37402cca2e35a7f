package cn.brivovia.library.zip.remote;

/**
 * Hears the remote packages of a {@link PackageDownloader}: each one downloaded, then installed
 * (extracted) or failed.
 */
public interface PackageCallback {

    void onDownloaded(String pkgId);

    void onInstalled(String pkgId);

    void onError(String pkgId, Exception e);
}
