/*
 * Requests a user's home-page basics as a combined request built from the user id. The response
 * data is returned as a JSON string in a Bundle under "user_home_page_info_string".
 */
package cn.brivovia.sns.user.homepage.task;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONObject;

/**
 * 获取用户主页基本信息
 */
public final class UserHomeInfoCsTask extends AbstractCombineRequest {

    public UserHomeInfoCsTask(long ucId) {
        super(CombineRequestBuilder.buildUserHomeRequests(ucId), 1);
    }

    @Override
    protected Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();

        // A failed result throws with its state code instead of returning an empty Bundle. The
        // data must be a JSONObject or the cast fails.
        if (result.checkResult()) {
            bundle.putString("user_home_page_info_string", ((JSONObject) result.getData()).toString());
        } else {
            throw new ResponseException("getUserInfoCSTask get error:" + result.getStateCode());
        }
        return bundle;
    }
}
