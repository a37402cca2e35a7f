/*
 * Fetches the user's list of favorite emoticons. execute sends no params through the inherited
 * commonExecute with caching off. parseResult checks the reply's state, parses the list array in
 * its data into EmoticonInfo objects, and returns them with the state code and message.
 */
package cn.brivovia.library.emoticon.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 表情收藏列表
 */
public class FavoriteListRequestTask extends BrivoViaRequestTask{


    public FavoriteListRequestTask() {

    }

    @Override
    protected void setupRequest(Request request) {
        /**
         * 设置url
         */
        request.setRequestPath("/api/emoticon.favorite.emoticonList");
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
        // On a failed state, the server's message and code are thrown as a CustomRequestException
        // instead of returning a Bundle.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject jo = (JSONObject) result.getData();

        // The parsed items are copied into an ArrayList because Bundle.putParcelableArrayList only
        // accepts an ArrayList.
        ArrayList<EmoticonInfo> collectionInfoArrayList = new ArrayList<>();

        // optJSONArray yields null when list is missing or is not an array, and that value is
        // passed to parseJsonArray as is.
        collectionInfoArrayList.addAll(EmoticonInfo.parseJsonArray(jo.optJSONArray("list")));

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        bundle.putParcelableArrayList("key_bundle_result", collectionInfoArrayList);

        return bundle;

    }
}
