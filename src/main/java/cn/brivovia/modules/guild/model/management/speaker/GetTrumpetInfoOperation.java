/*
 * Requests the guild's small-speaker settings and returns them as one Parcelable. execute posts a
 * body whose data holds only the guild id taken from the Request, to a URL built from the request
 * path. The inherited handleResult receives the raw response. parseResult checks the status,
 * builds a TrumpetInfo from the data object and stores it in the Bundle under DATA_LIST when it is
 * not null.
 */
package cn.brivovia.modules.guild.model.management.speaker;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取小喇叭配置信息
 */
public class GetTrumpetInfoOperation extends BrivoViaOperation {

    /* 请求相关*/
    public static final String GUILD_ID = "guildId";


    public static final String REMAIN_SEND_COUNT = "remainSendCount";
    public static final String COST_CONTRIBUTION = "costContribution";
    /**
     * The Bundle key under which the parsed TrumpetInfo is returned.
     */
    public static final String DATA_LIST = "dataList";


    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The endpoint path comes from the Request, not from this class.
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject mOption = new JSONObject();
        // If the put fails, the trace is printed and the body is posted without data.
        try {
            mOption.put(GUILD_ID, request.getLong(GUILD_ID));
            body.setData(mOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.setPostText(body.toString());

        NetworkConnection.ConnectionResult result = connection.execute();
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A failed check is raised as a ConnectionException with the server's message and code, so
        // nothing is parsed.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        // The data is cast directly to JSONObject, so a reply whose data is of another type throws
        // a ClassCastException here.
        TrumpetInfo trumpetInfo = TrumpetInfo.buildDataList((JSONObject) result.getData());
        // When buildDataList returns null the key is simply absent, so callers must treat a
        // missing DATA_LIST as no info.
        if (trumpetInfo != null) {
            bundle.putParcelable(DATA_LIST, trumpetInfo);
        }

        return bundle;
    }
}
