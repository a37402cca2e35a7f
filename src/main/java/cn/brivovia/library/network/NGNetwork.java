/*
 * Single entry point that routes requests through an interceptor chain to a transport executor
 * chosen by net type, and reports the outcome to an optional stats sink. syncCall records stats,
 * runs the chain (registered interceptors, then the cache interceptor for cache strategies, then
 * the server call) and logs the result. asyncCall wraps it on the background executor and hands
 * the response to CallbackHelper. combine runs a batch in parallel and sequence runs one in order;
 * each collects responses into a map and notifies a completion callback once, on the UI thread.
 * Executors and interceptors registered at runtime apply to all later requests.
 */
package cn.brivovia.library.network;

import android.util.Log;
import android.util.SparseArray;

import cn.brivovia.library.network.impl.ANetExecutor;
import cn.brivovia.library.network.impl.ANetUploadExecutor;
import cn.brivovia.library.network.impl.MTopExecutor;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.impl.interceptor.CacheInterceptor;
import cn.brivovia.library.network.impl.interceptor.CallServerInterceptor;
import cn.brivovia.library.network.impl.interceptor.RealInterceptorChain;
import cn.brivovia.library.network.impl.stat.INetTechStat;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * 网络模块入口类，这里负责路由请求
 */
public final class NGNetwork {

    /**
     * Background executor from TaskRunner that runs asyncCall, combine and sequence work off the
     * caller's thread.
     */
    private final Executor mCallExecutor;

    /**
     * Optional stats sink; while it is unset, both stat methods do nothing.
     */
    private INetTechStat mNetTechStat;

    public static final List<NGHost> HOST_CONFIG = new CopyOnWriteArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetType {
        /**
         * These net type constants are also the keys into mNetworkExecutors.
         */
        int ANET = 0;
        int MTOP = 1;
        int ANET_FILE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StrategyType {
        /**
         * NET skips the cache interceptor; CACHE and CACHE_AND_NET add it, and CACHE_AND_NET can
         * deliver a second result after a cached one.
         */
        int NET = 0;
        int CACHE = 1;
        int CACHE_AND_NET = 2;
    }

    /**
     * Transport executors keyed by NetType; this same SparseArray is passed to
     * CallServerInterceptor.
     */
    private SparseArray<INetworkExecutor> mNetworkExecutors;

    /**
     * 缓存过滤器负责缓存读取判断
     */
    private final Interceptor mCacheInterceptor;
    /**
     * 该过滤器负责了访问ANET、MTOP等网络框架获取数据
     */
    private final Interceptor mCallServerInterceptor;
    private List<Interceptor> mInterceptors;


    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with class
     * initialization providing the locking.
     */
    private static class InstanceHolder {
        private static final NGNetwork INSTANCE = new NGNetwork();
    }

    public static NGNetwork getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NGNetwork() {
        mCallExecutor = TaskRunner.getBackgroundExecutor();
        mNetworkExecutors = new SparseArray<>();
        mCacheInterceptor = new CacheInterceptor();
        // The executor array is passed in before init() registers the default executors into it.
        mCallServerInterceptor = new CallServerInterceptor(mNetworkExecutors);
        mInterceptors = new CopyOnWriteArrayList<>();
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // SparseArray.append replaces an entry whose key already exists, so addNetworkExecutor
        // with one of these types overrides the default executor.
        mNetworkExecutors.append(NetType.ANET, new ANetExecutor());
        mNetworkExecutors.append(NetType.MTOP, new MTopExecutor());
        mNetworkExecutors.append(NetType.ANET_FILE, new ANetUploadExecutor());
    }

    public void setNetTechStat(INetTechStat stat) {
        mNetTechStat = stat;
    }


    public void statRequestStart(NGRequest ngRequest) {
        if (mNetTechStat != null) {
            mNetTechStat.statRequestStartAsync(ngRequest);
        }

    }

    public void statRequestResponse(NGRequest ngRequest, NGResponse ngResponse) {
        if (mNetTechStat != null) {
            // The response must be non-null here whenever a stat sink is set; success and failure
            // are reported through separate stat calls.
            if (ngResponse.isSuccess()) {
                mNetTechStat.statRequestSuccessAsync(ngRequest, ngResponse.getStatisticsStr());
            } else {
                mNetTechStat.statRequestFailureAsync(ngRequest, ngResponse.getMappingCode(), ngResponse.getState()
                        .getMsg(), ngResponse.getStatisticsStr());
            }
        }
    }

    /**
     * 添加网络执行器
     *
     * @param netType  网络类型
     * @param executor 网络执行器
     */
    public void addNetworkExecutor(int netType, INetworkExecutor executor) {
        // For example, registering under netType 1 replaces MTopExecutor for every request sent
        // afterwards.
        mNetworkExecutors.append(netType, executor);
    }

    /**
     * 添加网络拦截器
     *
     * @param interceptor 拦截器
     */
    public void addNetworkInterceptor(Interceptor interceptor) {
        // Added interceptors run ahead of the cache and server interceptors on every request
        // started afterwards; the copy-on-write list allows adding while other threads are
        // building chains.
        mInterceptors.add(interceptor);
    }

    /**
     * 构建拦截器链处理请求
     *
     * @param request 请求
     * @return 应答
     */
    private NGResponse getResponseWithInterceptorChain(NGRequest request) {
        // A per-request snapshot, so the cache and server interceptors appended below never enter
        // the shared list.
        List<Interceptor> interceptors = new ArrayList<>(mInterceptors);


        // 缓存拦截器一定要放在网络调用之前
        if (request.getStrategyType() == StrategyType.CACHE
                || request.getStrategyType() == StrategyType.CACHE_AND_NET) {
            interceptors.add(mCacheInterceptor);
        }
        // The server interceptor always goes last, so it is the one that reaches the transport
        // executor.
        interceptors.add(mCallServerInterceptor);

        return new RealInterceptorChain(interceptors, 0, request).proceed(request);
    }

    /**
     * 同步调用此接口
     *
     * @param request 请求
     * @return 应答
     */
    public NGResponse syncCall(NGRequest request) {
        NgLog.debug("");
        statRequestStart(request);
        // Blocks the calling thread until the chain returns; the response is read straight away,
        // so the chain is expected to return a non-null response.
        NGResponse response = getResponseWithInterceptorChain(request);
        statRequestResponse(request, response);
        if (response.isSuccess()) {
            NgLog.info("", request.toString(), response.getResult());
        } else {
            NgLog.warn("", request.toString(), response.getMappingCode(), response.getState().getMsg());
        }
        return response;
    }

    /**
     * 异步调用此接口
     *
     * @param request  请求
     * @param callback 回调
     * @param <T>      类型
     */
    public <T> void asyncCall(final NGRequest request, final DataCallback<T> callback) {
        mCallExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NGResponse response = syncCall(request);
                    CallbackHelper.parse(request, response, callback);
                    // With CACHE_AND_NET, a response served from cache is delivered first and then
                    // the request is sent again, so the callback can fire twice: once with cached
                    // data and once with the second result.
                    if (request.getStrategyType() == StrategyType.CACHE_AND_NET && response.isCache()) {
                        response = syncCall(request);
                        CallbackHelper.parse(request, response, callback);
                    }
                } catch (Throwable e) {
                    NGResponse response = new NGResponse();
                    response.setSuccess(false);
                    response.setState(NGCode.ANDROID_SYS_NETWORK_ERROR);
                    NgLog.error("", request.toString(), response.getMappingCode(), response.getState()
                            .getMsg(), Log.getStackTraceString(e));
                    CallbackHelper.parse(request, response, callback);
                }
            }
        });
    }

    /**
     * 使用MTOP接口通道发送请求
     *
     * @param request  请求
     * @param callback 回调
     * @param <T>      类型
     */
    public <T> void asyncMtopCall(NGRequest request, DataCallback<T> callback) {
        // Forces the MTOP transport regardless of the net type set earlier.
        request.setNetType(NetType.MTOP);
        asyncCall(request, callback);
    }

    /**
     * 使用文件上传通道发送请求
     *
     * @param request  请求
     * @param callback 回调
     * @param <T>      类型
     */
    public <T> void aysncUpload(NGRequest request, DataCallback<T> callback) {
        // Forces the file-upload transport.
        request.setNetType(NetType.ANET_FILE);
        asyncCall(request, callback);
    }

    /**
     * Runs every request in parallel on the background executor and calls onComplete once on the
     * UI thread: when all have finished, or, with interruptByError, at the first failure.
     */
    public void combine(final List<NGRequest> ngRequests
            , final CombineCallback callback
            , final boolean interruptByError) {
        final HashMap<NGRequest, NGResponse> responseMap = new HashMap<>(ngRequests == null ? 0 : ngRequests.size());
        // A null or empty list completes at once with an empty map.
        if (ngRequests == null || ngRequests.isEmpty()) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(responseMap);
                }
            });
            return;
        }

        // undoCalls holds the requests still pending; callbackDone serves both as the lock and as
        // a one-shot flag that becomes non-empty once completion has been notified.
        final List<NGRequest> undoCalls = new ArrayList<>(ngRequests);
        final List<Object> callbackDone = new CopyOnWriteArrayList<>();
        boolean run = false;
        for (final NGRequest request : ngRequests) {
            mCallExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    NGResponse response = new NGResponse();
                    try {
                        if (request.getApiName().toLowerCase().startsWith("")) {
                            request.setNetType(NetType.MTOP);
                        }
                        // A thrown call leaves the placeholder response, which the catch block
                        // marks failed with code -1 and the parse-error state.
                        response = syncCall(request);

                    } catch (Throwable el) {
                        response.setResponseCode(-1);
                        response.setSuccess(false);
                        response.setState(
                                NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR);
                    } finally {
                        // Under the lock, each finished request removes itself from undoCalls and
                        // records its response; once callbackDone holds an element, later results
                        // are dropped. For example, with three requests and interruptByError set,
                        // if the second finishes first and fails, onComplete receives a map
                        // holding only that one entry.
                        synchronized (callbackDone) {
                            if (callbackDone.isEmpty()) {
                                // ArrayList.remove drops one equal element, so a request listed
                                // twice must finish twice before undoCalls empties, while the map
                                // keeps a single entry for it.
                                undoCalls.remove(request);
                                responseMap.put(request, response);
                                boolean notifyComplete = undoCalls.isEmpty()
                                        || (!response.isSuccess() && interruptByError);
                                if (notifyComplete) {
                                    callbackDone.add(new Object());
                                    TaskRunner.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onComplete(responseMap);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
            run = true;
        }
        if (!run) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(responseMap);
                }
            });
        }
    }

    /**
     * Runs the requests one after another, in list order, on a single background task and reports
     * on the UI thread when all are done or at the first failure.
     */
    public <T> void sequence(
            final List<NGRequest> requests
            , final SequenceCallback callback) {

        final HashMap<NGRequest, NGResponse> responseMap = new HashMap<>(requests == null ? 0 : requests
                .size());
        if (requests == null || requests.isEmpty()) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(responseMap);
                }
            });
            return;
        }

        final List<NGRequest> undoCalls = new ArrayList<>(requests);
        final List<Object> callbackDone = new CopyOnWriteArrayList<>();
        mCallExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (final NGRequest request : requests) {
                    NGResponse response = new NGResponse();
                    try {
                        if (request.getApiName().toLowerCase().contains("")) {
                            request.setNetType(NetType.MTOP);
                        }
                        // The callback's execute hook performs each call, so a subclass can
                        // replace the default syncCall for every step.
                        response = callback.execute(request);

                    } catch (Throwable el) {
                        response.setResponseCode(-1);
                        response.setSuccess(false);
                        response.setState(
                                NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR);
                    } finally {
                        synchronized (callbackDone) {
                            // After the first failure has been notified, the loop still runs the
                            // remaining requests, but their responses are neither recorded nor
                            // reported.
                            if (callbackDone.isEmpty()) {
                                undoCalls.remove(request);
                                responseMap.put(request, response);
                                // Unlike combine, any failure ends collection here; there is no
                                // interrupt flag.
                                boolean notifyComplete = undoCalls.isEmpty()
                                        || (!response.isSuccess());
                                if (notifyComplete) {
                                    callbackDone.add(new Object());
                                    TaskRunner.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onComplete(responseMap);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
    }

}
