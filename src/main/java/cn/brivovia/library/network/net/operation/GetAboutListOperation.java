/*
 * Fetches configuration list data with a body holding only the common fields from buildPostData.
 * The response's "list" array is returned as JSON text under PARAM_LIST.
 */
package cn.brivovia.library.network.net.operation;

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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得配置表数据
 */
public class GetAboutListOperation extends BrivoViaOperation {

    public static final String PARAM_ID_TYPE = "type";

    public static final String PARAM_LIST = "list";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_URL = "url";
    public static final String PARAM_CONENT = "content";
    public static final String PARAM_GROUP_ID = "groupId";

    /**
     * Not read in this class.
     */
    private static final String TYPE_DEFAULT = "1";

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);
        // No data or page is set, so the request carries no parameters, not even the type.
        Body postBody = OperationHelper.buildPostData(gContext);

        connection.setPostText(postBody.toString());

        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result gResult) throws DataException {
        Bundle bundle = new Bundle();
        // There is no state check here; data that is not a JSON object is rejected.
        if (!(gResult.getData() instanceof JSONObject)) {
            throw new DataException("Result data is not a JSON object");
        }
        // optJSONArray gives null when the key is missing or is not an array.
        JSONArray list = ((JSONObject) gResult.getData()).optJSONArray(PARAM_LIST);
        // In that case the key is stored with a null string, so readers must handle null.
        bundle.putString(PARAM_LIST, list == null ? null : list.toString());
        return bundle;
    }
}
