/*
 * Builds a bundle that always holds "result_state_info"; "user_center_info" is added only when the
 * result passes its check and its data is a JSON object.
 */
package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.UserCenterOperation;

import org.json.JSONObject;

/**
 * 个人头像和用户信息 (request type 10011): the user-center info of the combined answer goes back under "user_center_info"
 * (UserCenterOperation has already cached it in UserCenterManager).
 */
public final class UserCenterOperation10011 extends UserCenterOperation {

    @Override
    protected final Bundle parseResultData(Result result) {
        Bundle bundle = new Bundle();
        ResultState resultState = new ResultState();
        // For a null result the state keeps ResultState's defaults and no user info is added.
        if (result != null) {
            resultState.code = result.getStateCode();
            resultState.msg = result.getStateMsg();
            // A failed check or non-object data still returns the code and message, so callers can
            // read the state when the info is missing.
            if (result.checkResult() && result.getData() instanceof JSONObject) {
                bundle.putParcelable("user_center_info", UserCenterInfo.parse((JSONObject) result.getData()));
            }
        }
        bundle.putParcelable("result_state_info", resultState);
        return bundle;
    }
}
