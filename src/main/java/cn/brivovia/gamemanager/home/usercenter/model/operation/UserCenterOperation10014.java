package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.UserCenterOperation;

import org.json.JSONObject;

/**
 * 上传行为记录并刷新个人中心 (request type 10014, the serial action requests of TaskRewardHandler): the user-center info of the combined answer goes back under "user_center_info"
 * (UserCenterOperation has already cached it in UserCenterManager).
 */
public final class UserCenterOperation10014 extends UserCenterOperation {

    @Override
    protected final Bundle parseResultData(Result result) {
        Bundle bundle = new Bundle();
        ResultState resultState = new ResultState();
        if (result != null) {
            resultState.code = result.getStateCode();
            resultState.msg = result.getStateMsg();
            if (result.checkResult() && result.getData() instanceof JSONObject) {
                bundle.putParcelable("user_center_info", UserCenterInfo.parse((JSONObject) result.getData()));
            }
        }
        bundle.putParcelable("result_state_info", resultState);
        return bundle;
    }
}
