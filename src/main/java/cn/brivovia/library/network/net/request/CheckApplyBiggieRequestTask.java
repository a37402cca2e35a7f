/*
 * Queries the profile.auth.checkApplyBiggie endpoint for one ucid and returns the parsed
 * CheckApplyBiggieInfo in a Bundle. The ucid passes from the constructor onto the Request in
 * setupRequest. execute reads it back from the Request and posts it as a string inside the body's
 * data object. parseResult throws on a failed result.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckApplyBiggieInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class CheckApplyBiggieRequestTask extends BrivoViaRequestTask {

    private long mUcid;

    public CheckApplyBiggieRequestTask(long ucid) {
        mUcid = ucid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/profile.auth.checkApplyBiggie");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // Memory and data caching are both enabled, with a cache time of 30 * 60 = 1800.
        request.setCacheTime(30 * 60);
        request.put(PARAM_UCID, mUcid);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL is made from server selector 5 and the path set in setupRequest.
        String url = OperationHelper.buildUrlByServer(5, request.getRequestPath());

        BrivoViaConnection brivoViaConnection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        // The ucid is read from the Request rather than from mUcid and sent through
        // String.valueOf, so 12345 goes out as the string "12345".
        long ucid = request.getLong(PARAM_UCID);
        // A failure here is only logged, and the post still goes ahead without the data object.
        try {
            data.put(PARAM_UCID, String.valueOf(ucid));
            body.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }

        brivoViaConnection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = brivoViaConnection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle resultBundle = new Bundle();

        resultBundle.putLong(KEY_BUNDLE_CODE, result.getStateCode());
        resultBundle.putString(KEY_BUNDLE_MSG, result.getStateMsg());

        // This reads getResult, not getData. The payload is stored only when both the result and
        // the parsed info are non-null, so a success may carry only the code and message.
        if (result.getResult() != null) {
            CheckApplyBiggieInfo biggieInfo = CheckApplyBiggieInfo.parse(result.getResult());
            if (biggieInfo != null) {
                resultBundle.putParcelable(KEY_BUNDLE_RESULT, biggieInfo);
            }
        }

        return resultBundle;
    }
}
