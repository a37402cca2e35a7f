package cn.brivovia.share.core;

/**
 * Called back by a share channel when a step (authorization, web OAuth) has finished, with the
 * parameter to go on sharing.
 */
public interface ShareCallback<T> {

    void onShareResult(T result);
}
