/*
 * Handles the merged answer of the 70000 combined request. It turns the outer Result into a
 * Bundle. Each sub-request found in the data becomes a CombineRequestResult that holds its key,
 * code and message. The whole data object is passed on unchanged as text, so callers can parse
 * each section themselves.
 */
package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.CombineOperation;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 主页用户资料合并请求 (request type 70000): the state of every sub-request goes back under "result",
 * the combined data as JSON text under "data" (keyed by the ApiRequestType ordinals).
 */
public final class UserCenterOperation70000 extends CombineOperation {

    @Override
    protected final Bundle parseCombineResult(Result result) throws ResponseException {
        // A null result, a failed check, or data that is not a JSONObject all throw, so no partial
        // Bundle is ever built.
        if (result == null || !result.checkResult() || !(result.getData() instanceof JSONObject)) {
            throw new ResponseException("UserCenterOperation70000# parseRequestResult error.");
        }
        JSONObject json = (JSONObject) result.getData();
        ArrayList<CombineRequestResult> resultList = new ArrayList<CombineRequestResult>();
        // Sub-answers are keyed by the enum ordinal as a string, so the third ApiRequestType
        // constant is looked up under "2".
        for (ApiRequestType type : ApiRequestType.values()) {
            String jsonKey = String.valueOf(type.ordinal());
            JSONObject entry = json.optJSONObject(jsonKey);
            // Keys that are absent or not objects are skipped. The list therefore holds only the
            // sub-requests that answered, in enum order.
            if (entry != null) {
                // The entry is re-read as its own Result so that its code and message can be read
                // the same way as the outer answer's.
                Result entryResult = new Result(entry.toString());
                CombineRequestResult combineData = new CombineRequestResult();
                combineData.combineEnumOrdinal = jsonKey;
                combineData.requestResult.code = entryResult.getStateCode();
                combineData.requestResult.msg = entryResult.getStateMsg();
                resultList.add(combineData);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("result", resultList);
        // Every key of the data object goes under "data", including keys that match no
        // ApiRequestType.
        bundle.putString("data", json.toString());
        return bundle;
    }
}
