/*
 * Interprets the reply to an avatar upload sent as part of a combined request. The outer Result
 * must pass checkResult. Then the sub-result stored under the UPLOAD_AVATAR ordinal is parsed, and
 * its code and message become the ResultState put in the Bundle under result_state_info.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.CombineUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像操作类
 * 
 */
public class UploadAvatarOperation extends CombineRequestOperation {
    
    public static final String PARAM_AVATAR = "avatar";

    @Override
    protected Bundle parseOperationResult(Result operationResult) throws DataException {
        Bundle bundle = new Bundle();
        // The state is seeded from the outer Result and later overwritten by the avatar
        // sub-result's code and message.
        ResultState resultState = new ResultState();
        resultState.code = operationResult.getStateCode();
        resultState.msg = operationResult.getStateMsg();
        if (!operationResult.checkResult()) {
            throw new DataException(
                    "UploadAvatarOperation error, code : " + operationResult.getStateCode() + ", msg : " + operationResult.getStateMsg());
        }
        
        try {
            JSONObject combineRequestData = new JSONObject(operationResult.getData().toString());
            // Sub-results are keyed by the enum ordinal as a string, for example ordinal 3 gives
            // key "3". A missing entry ends in a DataException.
            JSONObject avatarData = combineRequestData.optJSONObject(String.valueOf(CombineUtil.CombineEnum.UPLOAD_AVATAR.ordinal()));
            if (avatarData == null) {
                throw new DataException("UpdateUserNameOperation error, no msg");
            }
            Result avatarResult = new Result(avatarData.toString());
            resultState.code = avatarResult.getStateCode();
            resultState.msg  = avatarResult.getStateMsg();
        } catch (JSONException e) {
            NgLog.warn(e);
            throw new DataException("UpdateUserNameOperation error, JSONException：" + e.getMessage());
        }
        
        bundle.putParcelable("result_state_info", resultState);
        return bundle;
    }

}
