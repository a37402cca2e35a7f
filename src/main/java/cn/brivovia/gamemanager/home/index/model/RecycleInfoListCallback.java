package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.recycleInfo.ListResponse;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.util.ResultCallback2;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

/**
 * Adapts a recycle info list call to a ResultCallback2: null on error, the ListResponse result
 * data on success.
 */
class RecycleInfoListCallback extends NGStateCallback {
    /**
     * Not set by any constructor; the caller assigns it, and while it is null both outcomes are
     * dropped.
     */
    ResultCallback2 callback;

    @Override
    public final void onSuccess(Call call, NGResponse response) {
        ListResponse listResponse = (ListResponse) response;
        if (this.callback != null) {
            this.callback.onResult(((ListResponse.Result) listResponse.result).data);
        }

    }

    @Override
    public final void onError(Call call, NGState state) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }

    }
}
