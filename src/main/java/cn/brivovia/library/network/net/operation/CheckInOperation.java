/*
 * Turns a combined user-center response into a Bundle that holds the check-in details and a result
 * state. UserCenterOperation.parseCombineResult first refreshes the cached user-center info from
 * the same Result and then calls parseResultData here. So this method sees the whole combined data
 * object, where each sub-request's reply sits under its request type's ordinal.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckInCombineInfo;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到
 */
public final class CheckInOperation extends UserCenterOperation {

    @Override
    @SneakyThrows
    protected final Bundle parseResultData(Result result) {
        Bundle bundle = new Bundle();

        ResultState state = new ResultState();
        state.code = result.getStateCode();
        state.msg = result.getStateMsg();

        // @SneakyThrows lets this ResponseException leave the method even though the override
        // declares no throws clause.
        if (!result.checkResult()) {
            throw new ResponseException("CheckInOperation error, code : "
                    + result.getStateCode() + ", msg : " + result.getStateMsg());

        }

        try {
            JSONObject json = new JSONObject(result.getData().toString());
            // The key is the ordinal as text; an enum constant at ordinal 3 would be looked up as
            // "3".
            JSONObject checkInObj = json.optJSONObject(String.valueOf(ApiRequestType.CHECK_IN.ordinal()));
            if (checkInObj == null) {
                throw new ResponseException("CheckInOperation error, checkInObject is null");

            }

            Result checkInResult = new Result(checkInObj.toString());
            state.code = checkInResult.getStateCode();
            state.msg = checkInResult.getStateMsg();

            // parse receives the whole combined object, not just checkInObj.
            CheckInCombineInfo checkInCombineInfo = CheckInCombineInfo.parse(json);
            bundle.putParcelable("checkin_info", checkInCombineInfo);

        } catch (JSONException e) {
            // A malformed combined payload is logged, then reported as a ResponseException.
            StatLogger.log(e);
            throw new ResponseException("CheckInOperation error, JSONException：" + e.getMessage());
        }

        bundle.putParcelable("result_state_info", state);
        return bundle;
    }

}
