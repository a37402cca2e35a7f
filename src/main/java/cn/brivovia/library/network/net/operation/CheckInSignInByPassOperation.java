/*
 * Parses the reply to a combined make-up check-in request into a Bundle of check-in details plus a
 * result state. It is called from UserCenterOperation.parseCombineResult after the user-center
 * cache has been refreshed from the same Result. Its flow mirrors the plain check-in operation but
 * reads the CHECK_IN_SIGN_IN_BYPASS entry.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckInSignInByPassCombineInfo;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补签到
 */
public final class CheckInSignInByPassOperation extends UserCenterOperation {

    @Override
    @SneakyThrows
    protected final Bundle parseResultData(Result result) {
        Bundle bundle = new Bundle();

        ResultState state = new ResultState();
        state.code = result.getStateCode();
        state.msg = result.getStateMsg();

        // The error text still says CheckInOperation, so log lines from both operations look
        // alike.
        if (!result.checkResult()) {
            throw new ResponseException("CheckInOperation error, code : "
                    + result.getStateCode() + ", msg : " + result.getStateMsg());

        }

        try {
            JSONObject json = new JSONObject(result.getData().toString());
            // If this entry is missing or is not a JSON object, the call fails with the exception
            // below.
            JSONObject checkInObj = json.optJSONObject(String.valueOf(ApiRequestType.CHECK_IN_SIGN_IN_BYPASS.ordinal()));
            if (checkInObj == null) {
                throw new ResponseException("CheckInOperation error, checkInObject is null");

            }

            Result checkInResult = new Result(checkInObj.toString());
            state.code = checkInResult.getStateCode();
            state.msg = checkInResult.getStateMsg();

            // The whole combined JSON goes to parse, which picks out its own parts.
            CheckInSignInByPassCombineInfo checkInCombineInfo = CheckInSignInByPassCombineInfo.parse(json);
            bundle.putParcelable("checkin_info", checkInCombineInfo);

        } catch (JSONException e) {
            // JSON errors are logged before they are turned into ResponseException.
            StatLogger.log(e);
            throw new ResponseException("CheckInOperation error, JSONException：" + e.getMessage());
        }

        bundle.putParcelable("result_state_info", state);
        return bundle;
    }

}
