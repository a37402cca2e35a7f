package cn.brivovia.library.network.datadroid.requestmanager;

/**
 * A request that runs by itself (already sent or sent by its owner) and tells the listeners added
 * to it how it ended.
 */
public interface ListenableRequest {
    void addRequestListener(RequestManager.RequestListener2 listener);
}
