/*
 * Ends the interceptor chain by looking up the executor registered under the request's net type in
 * the SparseArray and returning that executor's response.
 */
package cn.brivovia.library.network.impl.interceptor;

import android.util.SparseArray;

import cn.brivovia.library.network.INetworkExecutor;
import cn.brivovia.library.network.Interceptor;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.NGCode;

/**
 * 链上最后一个拦截器：按请求的网络类型交给对应的网络执行器（ANET、MTOP、上传）访问服务端；
 * 没有对应执行器时返回失败应答，不再调用链的下一环
 */
public class CallServerInterceptor implements Interceptor {

    private final SparseArray<INetworkExecutor> mExecutors;

    public CallServerInterceptor(SparseArray<INetworkExecutor> executors) {
        mExecutors = executors;
    }

    @Override
    public NGResponse intercept(Chain chain) {
        NGRequest request = chain.request();
        // A net type with no registered executor yields null here.
        INetworkExecutor executor = mExecutors.get(request.getNetType());
        if (executor == null) {
            NGResponse response = new NGResponse();
            response.setSuccess(false);
            // Fails with ANDROID_SYS_NET_NOT_FOUND rather than throwing, so the caller still gets
            // a response to inspect.
            response.setState(NGCode.ANDROID_SYS_NET_NOT_FOUND);
            return response;
        }
        return executor.execute(request);
    }
}
