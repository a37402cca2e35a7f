package cn.brivovia.accountsdk.app.api;

/**
 * 登录事件监听器
 * 
 */
public interface EventListener2 {

    /**
     * 事件回调
     * 
     * @param event 监听的事件
     * @param info 账号信息
     */
    void onEvent(UserEvent event, AccountInfo info);
}
