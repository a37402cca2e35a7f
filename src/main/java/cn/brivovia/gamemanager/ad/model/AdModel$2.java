package cn.brivovia.gamemanager.ad.model;

import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListResponse;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.network.maso.concurrent.ConcurrentRequestHelper;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.maso.concurrent.PagingCallback;
import cn.brivovia.library.util.ResultCallback;

import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a text-and-picture ad list answer into a page of ads for the callback, and releases the
 * callback's slot in ConcurrentRequestHelper either way.
 */
public class AdModel$2 extends NGStateCallback<GetTextPicListResponse> {
    final AdModel model;

    final ResultCallback callback;

    public AdModel$2(AdModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Call<GetTextPicListResponse> call, GetTextPicListResponse response) {
        ConcurrentRequestHelper.remove(callback);
        GetTextPicListResponse.ResponseData data = response.result.data;
        List<Adm> ads = data != null && data.list != null ? data.list : new ArrayList<Adm>();
        callback.onSuccess(new PagingCallback.PageResult<Adm>(ads, data != null ? data.page : null));
    }

    @Override
    public final void onError(Call<GetTextPicListResponse> call, NGState state) {
        ConcurrentRequestHelper.remove(callback);
        callback.onFailure(state.code, state.msg);
    }
}
