/*
 * Sends a guild contribution request and unpacks the reply into a Bundle. execute posts a body
 * holding only the guild id to the request path and hands the response body to the inherited
 * handleResult. parseResult turns a successful Result into a Bundle of contribution counts plus
 * state, and throws on failure. The public key constants name both the Request parameter and the
 * reply fields.
 */
package cn.brivovia.modules.guild.model.management.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class GuildContributionOperation extends BrivoViaOperation {
    public static final String guildIdKey = "guildId";
    public static final String canCancelKey = "canCancel";
    public static final String consumeContributionCountKey = "consumeContributionCount";
    public static final String remainContributionCountKey = "remainContributionCount";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        JSONObject data = new JSONObject();
        // The guild id comes from request.getLong. If building the data throws, the error is only
        // logged, setData is skipped and the post text is still sent.
        try {
            data.put(guildIdKey, request.getLong(guildIdKey));
            postData.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }


    @Override
    protected Bundle parseResult(Result operationResult) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        if (operationResult.checkResult()) {
            // On success the payload is cast to a JSONObject, and canCancel falls back to 0 when
            // absent. code and msg are stored only when the payload exists, so a success with no
            // data returns an empty Bundle.
            JSONObject joData = (JSONObject) operationResult.getData();

            if (joData != null) {
                resultBundle.putInt(canCancelKey, joData.optInt(canCancelKey, 0));
                resultBundle.putInt(consumeContributionCountKey, joData.optInt(consumeContributionCountKey));
                resultBundle.putInt(remainContributionCountKey, joData.optInt(remainContributionCountKey));
                resultBundle.putLong("code", operationResult.getStateCode());
                resultBundle.putString("msg", operationResult.getStateMsg());
            }
        }

        // A failed result becomes a ConnectionException carrying the result's state message and
        // code, so no Bundle is returned for a failure.
        if (!operationResult.checkResult()) {
            throw new ConnectionException(operationResult.getStateMsg(), operationResult.getStateCode());
        }

        return resultBundle;
    }
}
