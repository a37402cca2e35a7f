package cn.brivovia.sns.user.info.model;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Loads a user's home page info (basic info included) through the "get_user_info_request" message;
 * the listener gets its answer ("user_home_page_info").
 */
public final class UserInfoLoader {
    private static final UserInfoLoader INSTANCE = new UserInfoLoader();

    public static UserInfoLoader getInstance() {
        return INSTANCE;
    }

    public void loadUserInfo(long ucid, IResultListener listener) {
        Bundle params = new Bundle();
        params.putLong("targetUcid", ucid);
        params.putInt("needRecommendList", 0);
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("get_user_info_request", params, listener);
    }
}
