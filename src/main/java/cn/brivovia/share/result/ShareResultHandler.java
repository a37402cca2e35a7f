package cn.brivovia.share.result;

/**
 * Receives the outcome of one share.
 */
public interface ShareResultHandler {

    void onShareSuccess();

    void onShareFailed();

    void onShareCancelled();
}
