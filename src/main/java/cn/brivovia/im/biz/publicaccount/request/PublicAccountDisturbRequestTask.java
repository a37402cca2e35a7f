/*
 * Sets how messages from one public account are received by sending the account id and a receive
 * type to the server. setupRequest moves both values from the constructor into the Request.
 * execute reads them back from the Request, so setupRequest must run first. No response data is
 * read; parseResult returns only "code" and "msg", and callers judge success from those.
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONObject;

public class PublicAccountDisturbRequestTask extends BrivoViaRequestTask {

    public static final String PARAM_PUBLIC_ACCOUNT_ID = "paId";
    public static final String PARAM_MSG_RECEIVE_TYPE = "msgReceiveType";

    long mPaId;
    int mMsgReceiveType;

    /**
     * type is sent as given. No range is checked here, so the server decides what each value
     * means.
     */
    public PublicAccountDisturbRequestTask(long paId, int type) {
        this.mPaId = paId;
        this.mMsgReceiveType = type;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/paccount.subscriber.setMsgReceiveType");
        request.put(PARAM_PUBLIC_ACCOUNT_ID, mPaId);
        request.put(PARAM_MSG_RECEIVE_TYPE, mMsgReceiveType);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PARAM_PUBLIC_ACCOUNT_ID, request.getLong(PARAM_PUBLIC_ACCOUNT_ID));
            // getInt reads back the int that setupRequest stored. The JSON body uses the same key
            // names as the Request.
            jsonObject.put(PARAM_MSG_RECEIVE_TYPE, request.getInt(PARAM_MSG_RECEIVE_TYPE));
            data.setData(jsonObject);
        } catch (Exception e) {
            // The error is only logged, and the request is still sent without its data part.
            NgLog.error(e);
        }
        connection.setPostText(data.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        return resultBundle;
    }
}
