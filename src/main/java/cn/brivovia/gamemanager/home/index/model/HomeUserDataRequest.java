/*
 * Polls the home user data endpoint with a request number and biz type, and turns the reply into a
 * Bundle holding the state code, message, "result" and "nextTime". RecycleStatusManager drives it,
 * passing its attempt number as reqNo.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

public final class HomeUserDataRequest extends BaseNetRequest {
  private int bizType;
  
  private int reqNo;
  
  // the biz type is always sent as 1, whatever is passed in
  public HomeUserDataRequest(int reqNo, int bizType) {
    this.reqNo = reqNo;
    this.bizType = 1;
  }
  
  @Override
  protected final void configureRequest(Request request) {
    request.setRequestPath("/api/layout.home.calHomeUserData");
    // Both caches are off so every poll reaches the server instead of reusing an earlier status.
    request.setDataCacheEnabled(false);
    request.setMemoryCacheEnabled(false);
  }
  
  @Override
  public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
    JSONObject params = new JSONObject();
    // Any exception while filling the params is swallowed and the request is still sent.
    try {
      params.put("reqNo", this.reqNo);
      params.put("bizType", this.bizType);
    } catch (Exception exception) {}
    return sendRequestDefault(context, request, 1, params);
  }
  
  @Override
  protected final Bundle parseResult(Result result) throws DataAccessException {
    Bundle bundle = new Bundle();
    if (!result.checkResult())
      throw new DataAccessException(result.getStateMsg(), result.getStateCode()); 
    JSONObject data = (JSONObject) result.getData();
    bundle.putLong("code", result.getStateCode());
    bundle.putString("msg", result.getStateMsg());
    bundle.putInt("nextTime", data.optInt("nextTime"));
    bundle.putInt("result", data.optInt("result"));
    return bundle;
  }
}
