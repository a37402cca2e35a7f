/*
 * Runs several NGCall, Request or ListenableRequest operations in parallel and reports them
 * together through one ResultCallback. Every operation gets a listener that shares four
 * structures: the pending key set, the response and error maps keyed by the passed object, and a
 * list whose non-emptiness marks that the result was delivered. Each listener removes its key and
 * records its outcome. The listener that empties the pending set, or the first error when
 * failTermination is set, calls onCombined, and later completions are ignored. Calls made off the
 * main thread are reposted there through CombineTask.
 */
package cn.brivovia.library.network.combine;

import android.os.Looper;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.network.datadroid.requestmanager.ListenableRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 网络请求结果合并帮助类
 *
 */
public final class CombineHelper {

    /**
     * 合并一个请求的并行请求
     *
     * @param callback       结果返回回掉
     * @param failTermination 一个网络请求出错后终止，返回
     * @param requestsOrCalls    需要合并的请求或Call
     */
    public static void combine(final ResultCallback callback, boolean failTermination, Object... requestsOrCalls) {
        // Wraps the varargs array as a list and goes through the same path.
        combine(callback, failTermination, Arrays.asList(requestsOrCalls));
    }

    /**
     * 合并一个请求的并行请求
     *
     * @param callback       结果返回回掉
     * @param failTermination 一个网络请求出错后终止，返回
     * @param requestsOrCalls    需要合并的请求或Call
     */
    public static void combine(final ResultCallback callback, final boolean failTermination, final List<Object> requestsOrCalls) {
        // 如果不是UI线程，启动任务
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // The task re-enters this method on the UI thread, so the shared maps below are
            // created there.
            TaskExecutor.runOnUiThread(new CombineTask(callback, failTermination, requestsOrCalls));
            return;
        }
        final Map<Object, Object> responses = new HashMap<>(); // 请求key和响应
        final Map<Object, NGState> errors = new HashMap<>(); // 请求key和错误
        // Built as a set, so an object passed twice is handled once and needs only one completion.
        final HashSet<Object> pendingKeys = new HashSet<>(requestsOrCalls);// 尚未返回的请求key
        // A list rather than a boolean, so the anonymous listener and RequestCallback can share
        // and change the flag through an effectively final reference.
        final List<Object> finished = new ArrayList<>(); // 非空表示已经回调过结果
        boolean hasRequests = false;
        for (final Object keyOrCall : pendingKeys) {
            if (keyOrCall instanceof NGCall) {    // 于Call网络请求的请求，添加到NGStateCallback
                final NGCall call = (NGCall) keyOrCall; // 强制转换为NGCall
                call.asynExecCallbackOnUI(new NGStateCallback() {    // 监听异步的执行回掉
                    @Override
                    final public void onSuccess(Call requestCall, final NGResponse response) {

                        StatLogger.debug("CombineHelper success " + call);
                        if (finished.isEmpty()) {    // 尚未回调过结果
                            pendingKeys.remove(call);// 结果返回了 移除当前监听的requestCall
                            // Values differ by source: NGResponse here, and a Bundle from
                            // RequestCallback.
                            responses.put(call, response); // 记录响应
                            if (pendingKeys.isEmpty()) {    // 所有请求都已返回
                                finished.add(new Object()); // 表示请求已经完成
                                callback.onCombined(responses, errors);
                            }
                        }
                    }

                    @Override
                    final public void onError(final Call requestCall, NGState state) {
                        StatLogger.debug("CombineHelper error " + call);
                        if (finished.isEmpty()) {  // 尚未回调过结果
                            pendingKeys.remove(call);  // 失败，移除当前的call引用
                            errors.put(call, state);
                            // Example with three calls: if failTermination is true, the first
                            // error delivers that error plus whatever successes have arrived, and
                            // the other results are dropped. If it is false, all three must return
                            // first.
                            if (pendingKeys.isEmpty() || failTermination) {
                                finished.add(new Object());
                                callback.onCombined(responses, errors);
                            }
                        }
                    }
                });
                hasRequests = true;
            } else if (keyOrCall instanceof Request || keyOrCall instanceof ListenableRequest) {    // 对数据请求的监听，添加到RequestListener2
                hasRequests = true;
                final RequestCallback callback0 = new RequestCallback(keyOrCall, finished, pendingKeys, responses, callback, errors, failTermination);
                if (keyOrCall instanceof Request) { // 数据请求的请求结果的监听，添加监听结果
                    // Request objects are started here through the network manager; a
                    // ListenableRequest is only listened to and is not started by this method.
                    NetworkRequestManager.getInstance().execute((Request) keyOrCall, callback0);
                } else {
                    ((ListenableRequest) keyOrCall).addRequestListener(callback0);  // 这个类型的数据请求直接给其添加监听
                }
            } else {
                // Unsupported objects are logged and do not set hasRequests.
                StatLogger.warn("invalid call/request, " + keyOrCall);  // 不支持的请求类型
            }
        }
        if (!hasRequests) {    // 没有任何有效的请求，直接回调
            // An empty argument list reaches this branch as well.
            callback.onCombined(responses, errors);   // 接口回调，实际上此时的 responses和 errors 都为空
        }
    }

}
