package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class GetInfoWithKeywordOperation extends BrivoViaOperation {

    /**
     * 关键词
     */
    public static final String PARAM_KEY = "kwds";

    public static final String BUNDLE_COUNT = "count";

    public static final String BUNDLE_RESPONSE_SEARCH_RESULT = "searchResult";

    /**
     * Execute a request and make the business relative processing.
     *
     * @param context The application context.
     * @param request The request need to be executed.
     * @return A bundle that contains the response result data.
     * @throws cn.brivovia.library.network.datadroid.exception.ConnectionException A exception that due to connection error.
     * @throws DataException          A exception that due to response data error.
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        // build the url for the POST request based on the API URL
        String strUrl = OperationHelper.buildUrl(context,request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, strUrl, request);

        // put the data that was passed in into an object and serialize it
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject mParam = new JSONObject();

        try {
            mParam.put(PARAM_KEY, request.getString(PARAM_KEY));
            // Adds the default flags to the data object; the meaning of the zero and nulls lies in
            // OperationHelper.
            OperationHelper.addFlagToData(0, null, null, mParam);
            postBody.setData(mParam);
            // Asks for page 1 with size 1, since only the total count is wanted, not the items.
            postBody.setPage(1, 1, "");

            connection.setPostText(postBody.toString());
        } catch (Exception e) {
            NgLog.warn(e);
        }

        return handleResult(request, connection.execute().body);
    }

    /**
     * Parse the content of <code>result</code>
     */
    @Override
    protected Bundle parseResult(Result gResult) throws DataException {
        Bundle bundle = new Bundle();
        // A failed or null result yields an empty bundle, so the absence of "count" means failure
        // or no page data.
        if (gResult != null && gResult.checkResult()) {
            JSONObject page = gResult.getPage();
            if (page != null) {
                bundle.putInt(BUNDLE_COUNT, page.optInt("total"));
                NgLog.debug(page.toString());
            }
        }
        return bundle;
    }
}
