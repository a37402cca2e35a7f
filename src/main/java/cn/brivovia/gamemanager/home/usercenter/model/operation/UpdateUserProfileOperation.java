package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.UserCenterOperation;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.sns.user.info.model.pojo.NickNameResult;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户的头像，或者昵称，或者其他资料
 * {@link NickNameResult}
 */
public final class UpdateUserProfileOperation extends UserCenterOperation {
    /**
     * Checks avatar, then nickname, then other profile info, and stops at the first sub-result
     * whose code is not 2000000. The returned state then carries that sub-result's code and
     * message.
     */
    @Override
    @SneakyThrows
    protected final Bundle parseResultData(Result result) {
        Bundle bundle = new Bundle();
        ResultState resultState = new ResultState();
        resultState.code = result.getStateCode();
        resultState.msg = result.getStateMsg();
        if (result.checkResult()) {
            // Stays null unless the nickname entry is present and succeeded, so "result_nick_name"
            // is only added in that case.
            NickNameResult nickNameResult = null;
            try {
                JSONObject _msg = new JSONObject(result.getData().toString());
                // 1.判断新头像是否修改成功
                JSONObject _updateAvatarMsg = _msg.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.HOME_MANAGEMENT_UPDATE_AVATAR.ordinal()));
                // An absent entry means that part was not requested and is skipped rather than
                // treated as a failure.
                if (_updateAvatarMsg != null) {
                    Result updateAvatarResult = new Result(_updateAvatarMsg.toString());
                    if (updateAvatarResult.getStateCode() != 2000000) {
                        resultState.code = updateAvatarResult.getStateCode();
                        resultState.msg = updateAvatarResult.getStateMsg();
                        bundle.putParcelable("result_state_info", resultState);
                        // Returning early leaves later parts unchecked, so an avatar failure hides
                        // the nickname and info results.
                        return bundle;
                    }
                }
                // 2.判断新昵称是否修改成功
                JSONObject _nickNameMsg = _msg.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.UPDATE_USER_NAME.ordinal()));
                if (_nickNameMsg != null) {
                    Result nickNameResultJson = new Result(_nickNameMsg.toString());
                    if (nickNameResultJson.getStateCode() != 2000000) {
                        resultState.code = nickNameResultJson.getStateCode();
                        resultState.msg = nickNameResultJson.getStateMsg();
                        bundle.putParcelable("result_state_info", resultState);
                        return bundle;
                    }
                    // 解析新昵称结果
                    nickNameResult = NickNameResult.parse(_nickNameMsg);
                }

                // 3.判断用户其他信息是否修改成功
                JSONObject _userInfo = _msg.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.UPDATE_USER_INFO.ordinal()));
                if (_userInfo != null) {
                    Result resultJson = new Result(_userInfo.toString());
                    if (resultJson.getStateCode() != 2000000) {
                        resultState.code = resultJson.getStateCode();
                        resultState.msg = resultJson.getStateMsg();
                        bundle.putParcelable("result_state_info", resultState);
                        return bundle;
                    }
                }
            } catch (JSONException e) {
            	 throw new ResponseException("UpdateUserProfileOperation error, JSONException：" + e.getMessage());
            }

            // When all present parts succeed, the state is still the outer result's code and
            // message.
            bundle.putParcelable("result_state_info", resultState);
            if (nickNameResult != null) {
                bundle.putParcelable("result_nick_name", nickNameResult);
            }
        } else {
            // An outer failure throws instead of returning a state, unlike sub-request failures,
            // which return normally.
            throw new ResponseException("UpdateUserProfileOperation error, code : " + result.getStateCode() + ", msg : " + result.getStateMsg());
        }
        return bundle;
    }
}
