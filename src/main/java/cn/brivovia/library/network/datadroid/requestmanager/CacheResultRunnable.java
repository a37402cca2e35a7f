package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;

/**
 * Hands a result from the memory cache to a listener on the main thread.
 */
final class CacheResultRunnable implements Runnable {
    private final RequestManager manager;
    private final RequestManager.RequestListener2 listener;
    private final Request request;
    private final Bundle bundle;

    CacheResultRunnable(RequestManager manager, RequestManager.RequestListener2 listener, Request request, Bundle bundle) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        listener.onRequestFinished(request, bundle);
    }
}
