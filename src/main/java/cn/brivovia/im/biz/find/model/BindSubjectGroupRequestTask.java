/*
 * Asks the server to bind a group to an interest subject and reports only the returned code and
 * message. setupRequest stores the request path and the two ids on the Request with both caches
 * off. execute later reads the ids back from that Request rather than from the fields, adds the
 * signed-in account's UCID, and posts them as the JSON data of a common post body. The raw
 * response goes to the inherited handleResult, and the parseResult override turns a successful
 * Result into a Bundle or throws.
 */
package cn.brivovia.im.biz.find.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * 兴趣部落绑定圈子
 */
public class BindSubjectGroupRequestTask extends BrivoViaRequestTask {

    /**
     * UC ID
     */
    public final String PARAM_UC_ID = "UCID";

    /**
     *  兴趣部落 ID
     */
    private final String PARAM_SUBJECT_ID = "subjectId";

    /**
     * 圈子 ID
     */
    private final String PARAM_GROUP_ID = "groupId";

    private long subjectId;

    /**
     * Group id, sent under the groupId key rather than a key named after this field.
     */
    private long id;

    public BindSubjectGroupRequestTask(long subjectId, long id) {
        this.subjectId = subjectId;
        this.id = id;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/op.group.bindSubject");
        // execute reads both ids back from the Request under these same keys, so the key constants
        // must stay shared between the two methods.
        request.put(PARAM_SUBJECT_ID, subjectId);
        request.put(PARAM_GROUP_ID, id);
        // Both caches stay off, so each bind is built fresh for the server; only the subject list
        // task in this package turns caching on.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The request path comes from setupRequest, so setupRequest must have run on this Request
        // before execute.
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body sendingBody = OperationHelper.buildPostData(context);
        // If building the JSON throws, the error is only logged and the post body still goes out,
        // without this data, because setData is skipped.
        try {
            JSONObject demandJSON = new JSONObject();
            demandJSON.put(PARAM_UC_ID, AccountFacade.getService().getUcid());
            demandJSON.put(PARAM_SUBJECT_ID, request.getLong(PARAM_SUBJECT_ID));
            demandJSON.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            sendingBody.setData(demandJSON);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(sendingBody.toString());
        NetworkConnection.ConnectionResult result = connection.execute();

        NgLog.debug((Object) ("GetBookActiveInfoRequestTask# book active result = " + result.body));

        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // On success the Bundle holds the state code under "code" and the message under "msg"; any
        // other result surfaces as a ConnectionException carrying the same message and code.
        if(result.checkResult()){
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            return bundle;
        }else{
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

    }
}
