package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.UserCenterOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称：解析合并请求中修改昵称接口的结果状态
 */
public final class UpdateUserNameOperation extends UserCenterOperation {
    /**
     * The server answers a combined request whose sub-results are keyed by the ordinal of each
     * ApiRequestType. This reads only the UPDATE_USER_NAME entry.
     */
    @Override
    @SneakyThrows
    protected final Bundle parseResultData(Result result) {
        Bundle bundle = new Bundle();
        ResultState resultState = new ResultState();
        // Starts from the outer state, which is replaced by the sub-result's state once that entry
        // is found.
        resultState.code = result.getStateCode();
        resultState.msg = result.getStateMsg();
        if (result.checkResult()) {
            try {
                JSONObject _msg = new JSONObject(result.getData().toString());
                JSONObject _userCenterResultMsg = _msg
                        .optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.UPDATE_USER_NAME.ordinal()));

                // A passing outer result with no name-update entry counts as an error, not as
                // success.
                if (_userCenterResultMsg == null) {
                    throw new ResponseException("UpdateUserNameOperation error, no msg");
                }

                // The inner entry has the same code and message shape as a top-level result.
                Result userCenterResult = new Result(_userCenterResultMsg.toString());
                resultState.code = userCenterResult.getStateCode();
                resultState.msg = userCenterResult.getStateMsg();
            } catch (JSONException e) {
                StatLogger.error(e);
                throw new ResponseException("UpdateUserNameOperation error, JSONException：" + e.getMessage());
            }
        } else {
            // An outer failure always throws, so callers never get a bundle holding a failing
            // outer state.
            throw new ResponseException("UpdateUserNameOperation error, code : " + result.getStateCode() + ", msg : " + result.getStateMsg());
        }
        bundle.putParcelable("result_state_info", resultState);
        return bundle;
    }
}
