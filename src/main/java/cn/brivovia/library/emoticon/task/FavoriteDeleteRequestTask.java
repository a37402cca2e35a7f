/*
 * Sends a request to remove a batch of favorite emoticons, named by their codes, and returns the
 * codes the server reports back. execute turns the code list into a JSON array under the codes key
 * and sends it through the inherited commonExecute with caching off. parseResult copies any
 * returned codes array into a String array in the result Bundle.
 */
package cn.brivovia.library.emoticon.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收藏表情
 */
public class FavoriteDeleteRequestTask extends BrivoViaRequestTask {

    private List<String> codes;

    /**
     * The list is kept by reference, so its contents at the time execute runs are what gets sent;
     * it must not be null by then.
     */
    public FavoriteDeleteRequestTask(List<String> codes) {
        this.codes = codes;
    }

    @Override
    protected void setupRequest(Request request) {
        /**
         * 设置url
         */
        request.setRequestPath("/api/emoticon.favorite.delete");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        /**
         * 添加params参数
         */
        JSONObject joParams = new JSONObject();
        try {
            JSONArray array=new JSONArray();

            // Indices are filled in order from 0, so put(i, ...) appends; for example [a, b]
            // becomes ["a","b"], and an empty list sends an empty array.
            for (int i = 0; i < codes.size(); i++) {
                array.put(i,codes.get(i));
            }

            joParams.put(FavoriteParams.KEY_CODES,array);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
        }
        Bundle bundle = commonExecute(context, request, 3, joParams);

        return bundle;

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        JSONObject jo = (JSONObject) result.getData();
        // The result array is only added when the reply data has a codes key, so callers must
        // handle key_bundle_result being absent. Each entry is read with optString, which turns
        // non-string values into text.
        if (jo.has("codes")){
            JSONArray codes= jo.optJSONArray("codes");

            String[] as=new String[codes.length()];
            for (int i = 0; i < codes.length(); i++) {
                as[i]=codes.optString(i);
            }

            bundle.putStringArray("key_bundle_result",as);
        }

        return bundle;

    }
}
