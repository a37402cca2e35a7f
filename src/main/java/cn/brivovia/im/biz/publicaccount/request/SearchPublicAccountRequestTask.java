/*
 * Sends a public-account search by keyword and turns the reply into a Bundle holding the state
 * code, the message and, when present, a parsed account list. The constructor takes the keyword
 * and a flag that setupRequest passes on as the Request's force-request setting. execute posts a
 * JSON body carrying the keyword and hands the raw response to the inherited handleResult.
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class SearchPublicAccountRequestTask extends BrivoViaRequestTask {
    public static String PARAM_KEYWORD = "keyword";
    public static String PARAM_IS_NEED_FORCE_REQUEST = "param_is_need_force_request";
    /**
     * Passed unchanged to setForceRequestEnabled.
     */
    boolean mNeedForceRequest = false;
    private String mKeyword;

    public SearchPublicAccountRequestTask(boolean needForceRequest, String keyword) {
        mNeedForceRequest = needForceRequest;
        mKeyword = keyword;
    }

    @Override
    protected void setupRequest(Request request) {
        // Unlike the other public-account tasks, no parameters go onto the Request here; only the
        // path and the force flag are set.
        request.setRequestPath("/api/paccount.search.searchByName");
        request.setForceRequestEnabled(mNeedForceRequest);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            // The keyword comes from the task's field, not from the Request. With a null keyword,
            // org.json's put removes the key, so the body carries no keyword at all.
            data.put(PARAM_KEYWORD, mKeyword);
            body.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(body.toString());

        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        // The cast assumes the reply data is a JSONObject. When the data is null, the Bundle holds
        // only code and msg with no "key_bundle_result" list, so readers must handle a missing
        // list.
        JSONObject jsonBody = (JSONObject) result.getData();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        if (jsonBody != null) {
            resultBundle.putParcelableArrayList("key_bundle_result", PublicAccountListInfo.parseArray(jsonBody));
        }
        return resultBundle;
    }

}
