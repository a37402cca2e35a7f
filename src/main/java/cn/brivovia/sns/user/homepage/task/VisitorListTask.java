/*
 * Fetches one page of recent visitors from "/api/user.home.getVisitorList" with a needBiggieFlag
 * parameter. The constructor fixes the page window, and execute builds the parameters and sends
 * them with that page. parseResult turns the reply into a UserGuest list under "result_list" and
 * page info under "result_page".
 */
package cn.brivovia.sns.user.homepage.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserGuest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近访客列表
 */
public final class VisitorListTask extends BaseNetRequest {
    /**
     * The constructor's same-named parameter shadows this field, so the request page uses the
     * argument passed in.
     */
    public static int pageSize = 10;
    private RequestPage requestPage;

    public VisitorListTask(int beginIndex, int pageSize) {
        this.requestPage = new RequestPage(beginIndex, pageSize, "");
    }


    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // Unlike the combined tasks, a failed result does not throw; it returns an empty Bundle.
        if (result.checkResult()) {

            try {
                JSONObject obj = new JSONObject(result.getData().toString());

                JSONArray array = obj.optJSONArray("list");

                ArrayList<UserGuest> list = new ArrayList<>();
                if (array != null) {

                    for (int i = 0; i < array.length(); i++) {

                        // getJSONObject throws for a non-object element. That jumps to the catch
                        // and leaves the whole Bundle empty, even for items already parsed.
                        JSONObject item = array.getJSONObject(i);

                        UserGuest guest = UserGuest.parseUserGuest(item);
                        if(guest != null){
                            list.add(guest);
                        }
                    }

                }

                PageInfo page = PageInfo.parse(result.getPage());

                bundle.putParcelableArrayList("result_list", list);
                bundle.putParcelable("result_page", page);
            } catch (JSONException e) {
                // 解析失败时返回空的 Bundle
            }
        }
        return bundle;
    }


    @Override
    protected void configureRequest(Request requestWrapper) {
        // Caching is off for this list, and this override does not call the parent's
        // configureRequest.
        requestWrapper.setRequestPath("/api/user.home.getVisitorList");
        requestWrapper.setMemoryCacheEnabled(false);
        requestWrapper.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request requestWrapper) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // 请求参数
        JSONObject obj = new JSONObject();
        try {
            // put with a boolean value and a non-null key does not throw, so the flag is always
            // set.
            obj.put("needBiggieFlag", true);
        } catch (JSONException e) {

        }
        return sendRequestWithPage(context, requestWrapper, 1, obj, requestPage);
    }


}
