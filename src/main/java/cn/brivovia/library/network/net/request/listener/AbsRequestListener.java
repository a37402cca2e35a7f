/*
 * Contract for listeners applied to a request's Result: checkListener reports whether a listener
 * applies, handleListener acts on it, and isInterceptRequest defaults to false.
 */
package cn.brivovia.library.network.net.request.listener;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

public abstract class AbsRequestListener {
    public final String RESPONSE_BIZ_TYPE = "bizType";

    public abstract boolean checkListener(Result result, Request request);

    public abstract void handleListener(Result result, Request request);

    /**
     * 是否拦截该请求
     */
    public boolean isInterceptRequest() {
        return false;
    }
}
