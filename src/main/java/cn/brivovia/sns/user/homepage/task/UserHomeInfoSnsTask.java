/*
 * Requests a user's relation data as a combined request built from the user id and type. The
 * response JSON string is returned under "user_home_page_info_string", and both data and memory
 * caching are turned off for the request.
 */
package cn.brivovia.sns.user.homepage.task;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONObject;

public final class UserHomeInfoSnsTask extends AbstractCombineRequest {

    public UserHomeInfoSnsTask(long ucId, int type) {
        super(CombineRequestBuilder.buildUserRelationRequests(ucId, type), 5);
    }

    @Override
    protected Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();

        // A failed result throws with its state code. On success, the data is cast to JSONObject
        // and then stored as text.
        if (result.checkResult()) {
            bundle.putString("user_home_page_info_string", ((JSONObject) result.getData()).toString());
        } else {
            throw new ResponseException("getUserInfoSNSTask get error:" + result.getStateCode());
        }
        return bundle;
    }

    @Override
    protected void configureRequest(Request requestWrapper) {
        super.configureRequest(requestWrapper);

        // These calls run after the parent's configuration, so they override any cache settings it
        // made.
        requestWrapper.setDataCacheEnabled(false);
        requestWrapper.setMemoryCacheEnabled(false);
    }
}
