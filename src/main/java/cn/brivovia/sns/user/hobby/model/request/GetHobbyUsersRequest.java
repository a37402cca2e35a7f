package cn.brivovia.sns.user.hobby.model.request;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaCombineRequestTask;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.sns.user.hobby.model.pojo.HobbyRecommendInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Asks in one combined call for the users who share a hobby tag and for the tags related to it;
 * the answer is a HobbyRecommendInfo under "bundle_recommend_user_list". Its request type is the
 * hash of this class's toString, which the page matches answers by.
 */
public class GetHobbyUsersRequest extends BrivoViaCombineRequestTask {

    public GetHobbyUsersRequest(String tag) {
        super(buildRequests(tag));
    }

    private static CombineRequestInfo buildRequests(String tag) {
        JSONObject params = new JSONObject();
        try {
            params.put("tag", tag);
        } catch (Exception e) {
            // a tag that can't be put leaves the parameters empty
        }
        ArrayList<CombineRequest> requests = new ArrayList<>();
        requests.add(CombineRequestBuilder.createRequest(CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_USER, params.toString(), null));
        requests.add(CombineRequestBuilder.createRequest(CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_TAG, params.toString(), null));
        CombineRequestInfo info = new CombineRequestInfo();
        info.combineRequestInfos = requests;
        return info;
    }

    @Override
    protected void setupRequest(Request request) {
        super.setupRequest(request);
        request.setRequestType(GetHobbyUsersRequest.class.toString().hashCode());
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    protected Bundle parseResult(Result result) throws ConnectionException {
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        if (data instanceof JSONObject) {
            bundle.putParcelable("bundle_recommend_user_list", HobbyRecommendInfo.parse((JSONObject) data));
        }
        return bundle;
    }
}
