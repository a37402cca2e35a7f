package cn.brivovia.library.network.datadroid.requestmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;

import cn.brivovia.library.network.datadroid.cache.LruCache;
import cn.brivovia.library.network.datadroid.service.RequestDispatcher;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.Collections;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is the central component for data handling in the
 * DataDroid library.
 *
 */
public abstract class RequestManager {
    private final Context appContext;
    final LruCache<String, Bundle> memoryCache;
    final ConcurrentHashMap<Request, RequestReceiver> receivers;

    /**
     * If true, will cause the manager to emit debug messages.
     */
    protected final boolean debug = false;
    /**
     * The dispatcher is given the Intents that carry the requests and
     * executes them.
     */
    private final RequestDispatcher dispatcher;

    /**
     * RequestManager is abstract; subclasses supply the RequestDispatcher,
     * so that no new dependency is created here.
     *
     * @param context    The context.
     * @param dispatcher The dispatcher
     */
    public RequestManager(Context context,
                          RequestDispatcher dispatcher, int memoryCacheMaxSize) {

        // Only the application context is kept, so the manager never holds an Activity or other
        // short-lived context.
        appContext = context.getApplicationContext();
        this.dispatcher = dispatcher;
        // A request that is in flight maps to exactly one receiver, so two equal requests share a
        // single dispatch.
        receivers = new ConcurrentHashMap<Request, RequestReceiver>();
        // The memoryCacheMaxSize argument is not used here; the cache always holds at most 64
        // entries.
        memoryCache = new LruCache<String, Bundle>(64);
    }

    /**
     * The app's manager of the given class (its static getInstance()), looked up by name so that
     * this base class does not depend on the managers and their operation tables.
     */
    public static RequestManager defaultManager(String className) {
        try {
            return (RequestManager) Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No request manager " + className, e);
        }
    }

    public RequestManager(Context context, RequestDispatcher dispatcher) {
        this(context, dispatcher, 64);
    }

    /**
     * This method adds a new request listener to the RequestReceiver of a
     * request that is already registered.
     *
     * @param listener The RequestListener to send the Response to
     * @param request  The request object
     */
    private void addListener(RequestListener2 listener, Request request) {
        // A null listener is silently ignored; a null request with a non-null listener throws.
        if (listener != null) {
            if (request != null) {

                RequestReceiver receiver = receivers.get(request);

                // If the receiver has already finished and removed itself, the listener is dropped
                // and gets no result.
                if (receiver != null) {
                    receiver.addListenerHolder(new ListenerHolder(listener));
                } else {
                    if (debug) {
                        StatLogger.warn("%sYou tried to add a listener to a non-existing request.", "DataDroid#");
                    }
                }
            } else {
                throw new IllegalArgumentException("Request cannot be null.");
            }
        }
    }

    /**
     * The key is a plain concatenation, so a path "a" with cache key "bc" shares an entry with
     * path "ab" and cache key "c".
     */
    protected static String buildMemoryKey(Request request) {
        return request.getRequestPath() + request.getCacheKey();
    }

    /**
     * 封装的任务类执行入口
     */
    public final void executeTask(RequestTask task, RequestListener2 listener) {

        // The wrapper goes in as the listener, so the result reaches the caller's listener only
        // through it.
        TaskListenerWrapper taskListener = new TaskListenerWrapper(this, task, listener);
        RequestReceiver receiver = obtainReceiver(task.getRequest(), taskListener);
        // A null receiver means the answer came from the memory cache, so nothing is dispatched.
        if (receiver != null) {
            Intent intent = new Intent();
            intent.putExtra("cn.brivovia.library.network.datadroid.extra.receiver", receiver);
            intent.putExtra("cn.brivovia.library.network.datadroid.extra.request_task", task);
            dispatcher.dispatch(intent);
        }
    }

    /**
     * Executes a request, answering from the memory cache when possible.
     *
     * @param request  The new request to execute and cache (or where
     *                 cache is checked first)
     * @param listener The listener. Can be null.
     */
    public final void execute(Request request, RequestListener2 listener) {

        // As in executeTask, nothing is dispatched when the memory cache has already answered.
        RequestReceiver receiver = obtainReceiver(request, listener);
        if (receiver != null) {
            Intent intent = new Intent();
            intent.putExtra("cn.brivovia.library.network.datadroid.extra.receiver", receiver);
            intent.putExtra("cn.brivovia.library.network.datadroid.extra.request", request);
            dispatcher.dispatch(intent);
        }
    }

    public final void execute(RequestTask task, RequestListener2 listener) {
        executeTask(task, listener);
    }

    public final void sendRequest(Request request, RequestListener2 listener) {
        execute(request, listener);
    }

    /**
     * Executes an operation that carries its own request.
     */
    public final void execute(RequestOperation operation, RequestListener2 listener) {
        Request request = operation.getRequest();
        RequestReceiver receiver = obtainReceiver(request, listener);
        if (receiver != null) {
            Intent intent = new Intent();
            intent.putExtra(RequestDispatcher.EXTRA_RECEIVER, receiver);
            intent.putExtra(RequestDispatcher.EXTRA_REQUEST, request);
            intent.putExtra(RequestDispatcher.EXTRA_OPERATION, operation);
            dispatcher.dispatch(intent);
        }
    }

    public final void sendRequest(RequestOperation operation, RequestListener2 listener) {
        execute(operation, listener);
    }

    /** execute under the names some callers use. */
    public final void request(RequestOperation operation, RequestListener2 listener) {
        execute(operation, listener);
    }

    public final void send(RequestOperation operation, RequestListener2 listener) {
        execute(operation, listener);
    }

    /**
     * Returns null only when a cached Bundle was delivered to a listener. Otherwise it returns the
     * receiver for this request, creating and registering one if none is in flight.
     */
    private RequestReceiver obtainReceiver(Request request, RequestListener2 listener) {
        if (request == null) {
            throw new IllegalArgumentException("Request cannot be null.");
        }

        if (debug) {
            StatLogger.debug("%sType: %s DataCache: %s", "DataDroid#", request.getRequestType(), request.isDataCacheEnabled());
        }

        RequestReceiver requestReceiver = null;
        // A forced request skips the cache lookup but still joins an in-flight equal request.
        if (!request.isForceRequestEnabled()) {
            if (request.isMemoryCacheEnabled()) {
                LruCache cache = memoryCache;
                String key = buildMemoryKey(request);
                LruCache.CacheItem item = (LruCache.CacheItem) cache.lruCache.get(key);
                Bundle bundle = null;
                if (item != null) {
                    // expire time is kept in seconds
                    if (item.expireTime < System.currentTimeMillis() / 1000L) {
                        // Expired entries are evicted at lookup time, so the request then goes to
                        // the network.
                        cache.lruCache.remove(key);
                    } else {
                        StatLogger.debug("DataDroid#The hit of LruCache: " + cache.lruCache.hitCount());
                        bundle = (Bundle) item.value;
                    }
                } else {
                    StatLogger.debug("DataDroid#The missCount of LruCache : " + cache.lruCache.missCount());
                }
                // A cache hit with no listener falls through and dispatches a real request.
                if (bundle != null && listener != null) {
                    // The shared cached Bundle is marked in place, so the flag stays on it for
                    // later hits.
                    bundle.putBoolean("cn.brivovia.library.network.datadroid.formCache", true);
                    // The listener always runs on the main thread; off it, the cached result is
                    // posted there.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        listener.onRequestFinished(request, bundle);
                    } else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new CacheResultRunnable(this, listener, request, bundle));
                    }
                    return requestReceiver;
                }
            }
        }
        // Threads racing on equal requests agree on one receiver through putIfAbsent, and a
        // receiver that has already left the map is not joined.
        RequestReceiver newReceiver = null;
        while (true) {
            requestReceiver = receivers.get(request);
            if (requestReceiver == null) {
                if (newReceiver == null) {
                    newReceiver = new RequestReceiver(request);
                }
                requestReceiver = receivers.putIfAbsent(request, newReceiver);
                if (requestReceiver == null) {
                    if (debug) {
                        StatLogger.debug("%sCreating a new request and adding the listener to it.", "DataDroid#");
                    }
                    if (listener != null) {
                        newReceiver.addListenerHolder(new ListenerHolder(listener));
                    }
                    return newReceiver;
                }
            }
            synchronized (requestReceiver.mListenerHolderSet) {
                if (receivers.get(request) == requestReceiver) {
                    if (debug) {
                        StatLogger.debug("%sThis request is already in progress. Adding the new listener to it.", "DataDroid#");
                    }
                    if (listener != null) {
                        requestReceiver.addListenerHolder(new ListenerHolder(listener));
                    }
                    // When the request has already finished, its removal from the map keeps the cache
                    // flags unchanged.
                    if (request.isMemoryCacheEnabled()) {
                        // A joining request can only turn caching on for the shared receiver, never
                        // off.
                        requestReceiver.enableMemoryCache();
                    }
                    if (request.isDataCacheEnabled()) {
                        requestReceiver.enableDataCache();
                    }
                    return requestReceiver;
                }
            }
        }
    }

    /**
     * This private class handles coordinating data between the RequestManager
     * and the current destroyable listener.
     */
    private final class ListenerHolder {
        private RequestListener2 listener;
        private final int hash;

        ListenerHolder(RequestListener2 listener) {
            this.listener = listener;
            // Equality rests on this hash alone. Two different listeners whose hashCodes match
            // count as one, and the second is not added to the set.
            hash = listener.hashCode() + 31;
        }

        final void dispatchResult(Request request, int resultCode, Bundle resultData) {
            if (listener != null) {
                // -1 means the request failed
                if (resultCode == -1) {

                    // On failure the Bundle is read without a null check, so the failure path
                    // needs resultData to be non-null.
                    int connectionErrorStatusCode = resultData.getInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode");
                    String resultMsg = resultData.getString("cn.brivovia.library.network.datadroid.extra.ResultMsg");
                    if (debug)
                        StatLogger.debug("%sInvoke listener onRequestError: %s", "DataDroid#", request.hashCode());
                    // Results for a finishing Activity, a detached Fragment or a hidden Dialog are
                    // dropped, so no callback touches a dead UI.
                    if (isListenerAlive(listener)) {
                        listener.onRequestError(request, resultData, connectionErrorStatusCode,
                                resultData.getInt("cn.brivovia.library.network.datadroid.extra.error"), resultMsg);
                    }
                } else {
                    if (debug)
                        StatLogger.debug("%sInvoke listener onRequestFinished: %s", "DataDroid#", request.hashCode());
                    if (isListenerAlive(listener)) {
                        listener.onRequestFinished(request, resultData);
                    }
                }
                listener = null;
            } else {
                if (debug)
                    StatLogger.debug("%sThe request (%s) RequestListener reference is null", "DataDroid#",
                            request.hashCode());
            }
        }

        @Override
        public final boolean equals(Object o) {
            if ((o instanceof ListenerHolder)) {
                ListenerHolder h = ((ListenerHolder) o);
                // A holder whose listener was already cleared equals nothing, itself included.
                return (listener != null && h.listener != null && (hash == h.hash));
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return hash;
        }

        private boolean isListenerAlive(RequestListener2 listener) {
            boolean isAlive = false;
            if (listener != null) {
                if (listener instanceof Fragment) {
                    Fragment f = (Fragment) listener;
                    isAlive = f.getActivity() != null && !f.getActivity().isFinishing();

                } else if (listener instanceof Activity) {
                    isAlive = !((Activity) listener).isFinishing();
                } else if (listener instanceof Dialog) {
                    isAlive = ((Dialog) listener).isShowing();
                } else {
                    isAlive = true; // The listener is alive as we don't know what else to do
                }
            }
            return isAlive;
        }
    }

    /**
     * Receives the result of a request, puts it into the memory cache when
     * enabled and passes it to the registered listeners.
     */
    private final class RequestReceiver extends ResultReceiver {
        private final Request mRequest;
        private final Set<ListenerHolder> mListenerHolderSet;
        private boolean mMemoryCacheEnabled;
        private boolean mDataCacheEnabled;

        RequestReceiver(Request request) {
            super(new Handler(Looper.getMainLooper()));
            mRequest = request;
            mListenerHolderSet = Collections.synchronizedSet(new HashSet<ListenerHolder>());
            mMemoryCacheEnabled = request.isMemoryCacheEnabled();
            mDataCacheEnabled = request.isDataCacheEnabled();
        }

        final void enableMemoryCache() {
            mMemoryCacheEnabled = true;
        }

        final void enableDataCache() {
            mDataCacheEnabled = true;
        }

        final void addListenerHolder(ListenerHolder listenerHolder) {
            synchronized (mListenerHolderSet) {
                mListenerHolderSet.add(listenerHolder);
            }
        }

        final void removeListenerHolder(ListenerHolder listenerHolder) {
            synchronized (mListenerHolderSet) {
                mListenerHolderSet.remove(listenerHolder);
            }
        }

        @Override
        public final void onReceiveResult(int resultCode, Bundle resultData) {
            // 0 means the request succeeded
            if (resultCode == 0) {
                if (mMemoryCacheEnabled) {
                    LruCache<String, Bundle> cache = memoryCache;
                    // The expiry is in seconds: a cache time of 60 with a current time of 1000 s
                    // gives an expiry of 1060.
                    long expireTime = mRequest.getCacheTime() + System.currentTimeMillis() / 1000L;
                    cache.lruCache.put(buildMemoryKey(mRequest), cache.new CacheItem(resultData, expireTime));
                }
            }

            // The request is unregistered before listeners run, so a new execute of an equal
            // request from a callback starts fresh.
            receivers.remove(mRequest, this);

            if (debug) {
                StatLogger.debug("%sThe size of mListenerHolderSet: %s", "DataDroid#", mListenerHolderSet.size());
            }
            // The set is locked during iteration, so adding or removing listeners waits until
            // every listener has been notified.
            synchronized (mListenerHolderSet) {
                for (ListenerHolder each : mListenerHolderSet) {
                    each.dispatchResult(mRequest, resultCode, resultData);
                }
            }
        }
    }

    /**
     * For receiving the outcome of a request.
     */
    public interface RequestListener2 extends EventListener {

        /**
         * Called if the request fails, along with the reason for
         * the error
         *
         * @param request              The request that failed
         * @param requestState         Resolved from request after request failure
         * @param connectionStatusCode the connection error status code
         * @param extra                the error value of the failed request
         * @param resultMsg            the error message
         */
        void onRequestError(Request request, Bundle requestState, int connectionStatusCode, int extra, String resultMsg);

        /**
         * Called upon successful completion of the request.
         *
         * @param request      The original request
         * @param requestState Resolved from request when request to server is finished.
         */
        void onRequestFinished(Request request, Bundle requestState);
    }

    /**
     * The listener type most callers implement; the same callbacks as {@link RequestListener2}.
     */
    public interface RequestListener extends RequestListener2 {
    }

    /**
     * The same listener under its short name.
     */
    public interface b extends RequestListener2 {
    }

    /**
     * The same listener under another name.
     */
    public interface RequestCallback extends RequestListener2 {
    }
}
