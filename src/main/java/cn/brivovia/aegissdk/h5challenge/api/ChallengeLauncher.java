package cn.brivovia.aegissdk.h5challenge.api;

import android.content.Context;

/**
 * 用于启动指定验证码的接口
 */
public interface ChallengeLauncher {

    /**
     * 启动指定验证码接口
     *
     * @param data     验证码数据
     * @param callback 验证结果回调
     */
    public abstract boolean launch(Context context, String data, ChallengeCallback callback);
}
