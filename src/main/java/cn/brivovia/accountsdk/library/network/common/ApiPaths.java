/*
 * Names the remote API methods as dotted strings made of a group, a sub-group and a method, like
 * "account.pwd.loginWithPassword". ServiceRouter matches hosts on either the full name or the text
 * before the first dot, so the first segment decides which host entry can serve a whole group of
 * these calls.
 */
package cn.brivovia.accountsdk.library.network.common;

/**
 * As an interface of constants it can be implemented, as StubResponder does, to use these names
 * unqualified.
 */
public interface ApiPaths {
    // 游戏初始化查询接口
    String API_INITIAL_QUERY = "config.initial.query";
    // 查询设备上保存的用户的游戏信息接口
    String API_QUERY_DEVICE_ACCOUNT = "device.history.queryAccount";

    // 1.1 登录接口-用户名密码
    String API_LOGIN_PASSWORD = "account.pwd.loginWithPassword";
    // 1.2 登录接口-短信验证码
    String API_LOGIN_SMS = "account.moblie.loginWithSmsCode";
    // 1.3 登录接口-第三方授权码
    String API_LOGIN_THIRD = "account.third.loginWithAuthCode";

    // 2.1 自动登录接口
    String API_LOGIN_SERVICE_TICKET = "account.auto.loginWithServiceTicket";

    // 3.1发送短信验证码
    String API_SEND_SMS_CODE = "account.moblie.sendSmsCode";
    // 3.2 获取验证码
    String API_GET_VERIFY_CODE = "account.auth.getVerifyCode";
    // 4.1 获取用户中心需要修改的项目信息
    String API_GET_NEED_SET_INFO = "user.personality.getNeedSetInfo";
    // 4.2 获取推荐的个人信息
    String API_GET_SUGGEST_INFO = "user.personality.getSuggestInfo";
    // 4.3 修改用户头像
    String API_UPDATE_AVATAR = "user.personality.updateAvatarPic";
    // 4.4 修改用户昵称
    String API_UPDATE_NICKNAME = "user.personality.updateNickName";

    // 5.1 获取用户的基础信息
    String API_GET_BASIC_INFO = "user.personality.getBasicInfoByServiceTicket";

    // 接口：5.2 获取公钥接口
    String API_GET_PUBLIC_KEY = "config.key.getPublicKey";

    // 接口：6 客户端的埋点打点日志统计接口
    String API_LOG_TRACK_UP = "log.track.up";
}
