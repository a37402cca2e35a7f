/*
 * Sends a UserInfo object to the framework environment as an "update_user_basic_info_request"
 * message, under the "base_info" key, and defines the gender constants that the label steps
 * return.
 */
package cn.brivovia.gamemanager.modules.main.label.gender;

import android.os.Bundle;

import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * 更新性别信息
 */
public class GenderInfoUpdater {

    public void updateUserInfo(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("base_info", userInfo);
        Framework.getInstance().getEnvironment().sendMessageForResult("update_user_basic_info_request", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {

            }
        });
    }

    /**
     * 性别常量
     */
    public @interface GenderValue {
        /**
         * These values differ from UserInfo.gender, where 0 is male and 1 is female;
         * GenderLabelView.getGenderValue maps one to the other.
         */
        int MALE = 1;
        int FEMALE = 2;
        int UNKNOWN = -1;
    }
}
