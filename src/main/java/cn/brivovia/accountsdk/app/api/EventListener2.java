package cn.brivovia.accountsdk.app.api;

import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.accountsdk.app.callback.AccountStateListener;
import cn.brivovia.accountsdk.app.callback.AccountStates;

/**
 * 登录事件监听器
 * 
 */
public interface EventListener2 extends AccountStateListener {

    /**
     * 事件回调
     * 
     * @param event 监听的事件
     * @param info 账号信息
     */
    void onEvent(UserEvent event, AccountInfo info);

    /**
     * LoginConfig's state callback, passed on as the matching event and account.
     */
    @Override
    default void onAccountStateChanged(AccountStates state, cn.brivovia.accountsdk.app.callback.AccountInfo info) {
        AccountInfo account = info == null ? null : new AccountInfo(info.getUserId(),
                AccountLoginType.toLoginType(info.getLoginType()), info.getToken(), info.getNickname(), info.isValid());
        onEvent(UserEvent.valueOf(state.name()), account);
    }
}
