/*
 * Reduces the merged answer of the 70002 combined request to a single ResultState. It starts from
 * the outer code and message. It then scans the sub-answers and stops at the first one whose code
 * differs from 2000000.
 */
package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.CombineOperation;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 点赞合并请求 (request type 70002): the first failing sub-request's code and message, or the outer
 * state when all pass, go back under "result_state_info".
 */
public final class UserCenterOperation70002 extends CombineOperation {

    @Override
    protected final Bundle parseCombineResult(Result result) throws ResponseException {
        if (result == null || !result.checkResult()) {
            // For a null result the message reports code 0 and msg null, because there is no state
            // to read.
            throw new ResponseException("UserCenterOperation70002 error, code : "
                    + (result == null ? 0 : result.getStateCode()) + ", msg : " + (result == null ? null : result.getStateMsg()));
        }
        // The outer state is the default. It stays in place when the data is not an object or when
        // every sub-answer passes.
        ResultState resultState = new ResultState();
        resultState.code = result.getStateCode();
        resultState.msg = result.getStateMsg();
        if (result.getData() instanceof JSONObject) {
            JSONObject json = (JSONObject) result.getData();
            // "First failing" means first in the order json.keys() yields.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                JSONObject entry = json.optJSONObject(keys.next());
                // Values that are not objects cannot carry a state, so they are passed over rather
                // than counted as failures.
                if (entry == null) {
                    continue;
                }
                Result entryResult = new Result(entry.toString());
                // Any code other than 2000000 wins. For example, entries with codes 2000000 and
                // then 5000001 leave 5000001 and its message.
                if (entryResult.getStateCode() != 2000000) {
                    resultState.code = entryResult.getStateCode();
                    resultState.msg = entryResult.getStateMsg();
                    break;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("result_state_info", resultState);
        return bundle;
    }
}
