/*
 * Combined paging request that turns off memory and data caching, runs its sub-requests in serial
 * mode and flags itself as carrying user info. getTasks starts it with a CombineRequestListener
 * bound to this task.
 */
package cn.brivovia.library.network.net.api2;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.CombineRequestTask;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;

public final class CombinedPagingTask extends CombineRequestTask {

    public CombinedPagingTask(int backgroundProcessing, PagingParams... pagingParams) {
        super(1, pagingParams);
    }

    @Override
    protected final void configureRequest(Request request) {
        super.configureRequest(request);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // TaskRewardHandler skips its follow-up user-info request, and UserCenterInfoHandler
        // accepts the result, only when this flag is true.
        request.put("is_contains_user_info", true);
    }

    @Override
    public final void prepareRequestInfo(CombineRequestInfo info) {
        super.prepareRequestInfo(info);
        // Set after the superclass call, so serial mode replaces any mode the superclass chose.
        info.combineMode = "serial";
    }

    public final void getTasks() {
        super.startRequest(new CombineRequestListener(this));
    }

    @Override
    public final Bundle parseResult(Result result) {
        return null;
    }
}
