/*
 * Adapts a ransom order count call to a ResultCallback2: an error reports null and a success
 * reports the data of the CountResponse result. A null callback drops either outcome.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder.CountResponse;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.util.ResultCallback2;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public class RansomOrderCountCallback extends NGStateCallback {
  final UnusedIndexModel model;

  final ResultCallback2 callback;

  public RansomOrderCountCallback(UnusedIndexModel model, ResultCallback2 callback) {
    this.model = model;
    this.callback = callback;
  }
  
  @Override
  public final void onError(Call call, NGState state) {
    if (this.callback != null)
      this.callback.onResult(null); 
  }
  
  @Override
  public final void onSuccess(Call call, NGResponse response) {
    // The cast assumes the call returns a CountResponse; any other response type throws
    // ClassCastException here.
    CountResponse countResponse = (CountResponse) response;
    if (this.callback != null)
      this.callback.onResult(((CountResponse.Result) countResponse.result).data); 
  }
}
