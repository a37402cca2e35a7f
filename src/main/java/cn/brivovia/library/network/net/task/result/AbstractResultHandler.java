/*
 * Adapts BaseResultHandler to a shouldHandle/processResult pair. The base matchesResult is fixed
 * to false and handleResult to a no-op, both final, so subclasses supply only the new two-method
 * contract.
 */
package cn.brivovia.library.network.net.task.result;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

/**
 * 抽象{@link BaseResultHandler}
 */
public abstract class AbstractResultHandler extends BaseResultHandler {
    @Override
    public final boolean matchesResult(Result result) {
        return false;
    }

    @Override
    public final void handleResult(Result result, Request request) {

    }

    /**
     * 是否应该处理数据
     *
     * @param result
     * @param request
     * @return
     */
    public abstract boolean shouldHandle(Result result, Request request);

    /**
     * 处理数据
     *
     * @param result
     */
    public abstract void processResult(Result result);
}
