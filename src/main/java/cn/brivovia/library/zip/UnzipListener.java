package cn.brivovia.library.zip;

/**
 * Told how an archive extraction goes: started, progress in percent, done, or failed with an
 * error code (negative for a missing or unreadable archive).
 */
public interface UnzipListener {

    void onStart();

    void onProgress(double progress);

    void onSuccess();

    void onFail(int errorCode);
}
