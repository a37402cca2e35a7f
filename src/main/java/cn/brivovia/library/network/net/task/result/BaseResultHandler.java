/*
 * Contract for a result handler: matchesResult decides from the result alone whether to act, and
 * handleResult does the work, with the originating request also available.
 */
package cn.brivovia.library.network.net.task.result;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

public abstract class BaseResultHandler {
    public final String bizTypeKey = "bizType";

    /**
     * 流程是否应该处理
     *
     * @param result
     * @return
     */
    public abstract boolean matchesResult(Result result);

    /**
     * 处理返回结果
     *
     * @param result
     * @param request
     */
    public abstract void handleResult(Result result, Request request);
}
