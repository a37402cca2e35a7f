/*
 * Fetches the list of emoticon packages the user has favorited. It follows the favorite emoticon
 * list task: execute sends no params with caching off. parseResult checks the state, parses the
 * list array in the data into EmoticonPackageInfo objects, and returns them under
 * key_bundle_result along with the code and msg entries.
 */
package cn.brivovia.library.emoticon.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收藏的表情包列表
 */
public class PackageListRequestTask extends BrivoViaRequestTask{


    public PackageListRequestTask() {

    }

    @Override
    protected void setupRequest(Request request) {
        /**
         * 设置url
         */
        request.setRequestPath("/api/emoticon.favorite.pkgList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        Bundle bundle = commonExecute(context, request, 3, null);

        return bundle;

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Any reply whose state check fails becomes a CustomRequestException with the server's
        // message and code, so no Bundle is returned for it.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject jo = (JSONObject) result.getData();

        // The items are copied into an ArrayList because putParcelableArrayList needs that type; a
        // missing or non-array list is passed to parseJsonArray as null.
        ArrayList<EmoticonPackageInfo> packageInfoArrayList = new ArrayList<>();

        packageInfoArrayList.addAll(EmoticonPackageInfo.parseJsonArray(jo.optJSONArray("list")));

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        bundle.putParcelableArrayList("key_bundle_result", packageInfoArrayList);

        return bundle;

    }
}
