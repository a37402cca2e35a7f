package cn.brivovia.library.zip;

/**
 * Hears one extraction: its start, its progress (0..100), and its end (a failure gives the
 * extraction's result code).
 */
public interface UnzipCallback {

    void onStart();

    void onProgress(double progress);

    void onSuccess();

    void onFailure(int code);
}
