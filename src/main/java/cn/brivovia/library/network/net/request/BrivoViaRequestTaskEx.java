/*
 * Runs a typed request for any response class extending RespBodyEx, configured entirely by a
 * RequestParams that must be set through setReqParams before setupRequest runs. setupRequest
 * copies cache options and host, page and data values from those parameters onto the Request.
 * execute then reads host and api_host back from that Request, builds the URL, posts a JSON body
 * and parses the reply into the class named by getClassType. Each raw reply is broadcast for
 * interception before parsing, and handleResult then copies a failed state onto the Request.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestTask;
import cn.brivovia.library.network.net.model.ReqBodyEx;
import cn.brivovia.library.network.net.model.ReqCombineEx;
import cn.brivovia.library.network.net.model.ReqSimpleEx;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.util.TaskUtils;

public abstract class BrivoViaRequestTaskEx<T extends RespBodyEx> extends RequestTask {

    // The keys of the answer bundle, as in BrivoViaRequestTask.
    public static final String KEY_BUNDLE_CODE = BrivoViaRequestTask.KEY_BUNDLE_CODE;
    public static final String KEY_BUNDLE_MSG = BrivoViaRequestTask.KEY_BUNDLE_MSG;
    public static final String KEY_BUNDLE_RESULT = BrivoViaRequestTask.KEY_BUNDLE_RESULT;

    /**
     * Holds all inputs for the call; setupRequest and execute both dereference it without a null
     * check.
     */
    private RequestParams mReqParams;

    public RequestParams getReqParams() {
        return mReqParams;
    }

    public void setReqParams(RequestParams params) {
        mReqParams = params;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setCacheKey(getReqParams().getCacheKey());
        request.setRequestPath(getReqParams().getUrl());
        request.setMemoryCacheEnabled(getReqParams().isMemoryCacheEnable());
        request.setDataCacheEnabled(getReqParams().isDataCacheEnable());
        request.setForceRequestEnabled(getReqParams().isForceRequestEnable());
        request.setCacheTime(getReqParams().getCacheTime());

        // A fresh nanosecond value on each call, so this entry differs every run; it is separate
        // from the cache key set above from the parameters.
        request.put("cache_key", "t:" + System.nanoTime());
        request.put("host", getReqParams().getHost());
        request.put("api_host", getReqParams().getApiHost());
        // A null JSON parameter object is sent as an empty string rather than left out.
        request.put("data", getReqParams().getParams() == null ? "" : getReqParams().getParams().toString());

        // Page and size are stored only when a ParamsPage was supplied; the cursor page is not
        // copied onto the Request here.
        if (getReqParams().getParamsPage()!= null) {
            request.put("page", getReqParams().getParamsPage().getPage());
            request.put("size", getReqParams().getParamsPage().getSize());
        }
        request.put("url", getReqParams().getUrl());
    }

    public T execute(Context context, Request request, boolean isCmb) throws ConnectionException, DataException, CustomRequestException {
        ReqBodyEx reqBody;
        // isCmb chooses a combined body carrying the item list and the combine option, or a simple
        // body carrying the key-value map; the casts below rely on the builders returning those
        // matching subtypes.
        if (isCmb) {
            reqBody = TaskUtils.buildCmbPostData(context);
        } else {
            reqBody = TaskUtils.buildSimPostData(context);
        }
        if (isCmb) {
            ((ReqCombineEx) reqBody).setData(mReqParams.getCombineData());
            ((ReqCombineEx) reqBody).setOption(mReqParams.getOption());
        } else
            ((ReqSimpleEx) reqBody).setData(mReqParams.getData());
        int host = request.getInt("host");
        int apiHost = request.getInt("api_host");
        if (apiHost==0) {
            apiHost=0;
        } else {
            apiHost = request.getInt("api_host");
        }
        // A host of 0, the unset default, is sent as server 1, so host 0 and host 1 produce the
        // same URL; api_host is passed as read.
        String url = OperationHelper.buildUrlByServer(host == 0 ? 1 : host, request.getRequestPath(), apiHost);
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        conn.setPostText(TaskUtils.objToJsonStr(reqBody));

        NetworkConnection.ConnectionResult result = conn.execute();

        //拦截数据
        Bundle bundle = new Bundle();
        // Listeners receive the raw reply text and the Request under base_msg_intercept_request
        // before parsing, so they see it even when parsing or the state check later fails.
        bundle.putString("response", result.body);
        bundle.putParcelable("request", request);

        Framework.getInstance().getMessenger().sendMessage("base_msg_intercept_request", bundle);

        // The reply is parsed into the class from getClassType and cast to T without a check, so
        // that class must match T.
        T mTResp = (T) (TaskUtils.jsonStrToObj(result.body, mReqParams.getClassType()));
        return handleResult(request, mTResp);

    }

    protected T handleResult(Request request, T respBodyEx) throws DataException, ConnectionException, CustomRequestException {
        // When the result check fails and a state is present, its code and message are copied onto
        // the Request; the response object is returned either way, except that an exception while
        // copying returns null.
        if (!TaskUtils.checkResult(respBodyEx) && respBodyEx.getState() != null) {
            try {
                request.setErrorCode(respBodyEx.getState().getCode());
                request.setErrorMessage(respBodyEx.getState().getMsg());
            } catch (Exception e) {
                return null;
            }

        }
        return respBodyEx;
    }
}
