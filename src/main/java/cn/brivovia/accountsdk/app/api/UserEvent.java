package cn.brivovia.accountsdk.app.api;

/**
 * 用户相关的事件，如登录、退出等
 * 
 */
public enum UserEvent {
    /**
     * 登录完成
     */
    Login,
    /**
     * 未登录
     */
    NotLogin,

    /**
     * 用户昵称更新
     */
    UserNicknameUpdate,

    /**
     * 用户头像更新
     */
    UserAvatarUpdate
}
