/*
 * Read-only snapshot of a logged-in account handed to host callbacks. The core LoginType is
 * converted to the public AccountLoginType at construction, so getters expose only the public
 * enum.
 */
package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.core.model.LoginType;

public class AccountInfo {
    private long userId;
    private AccountLoginType loginType;
    private String token;
    private String nickname;
    private boolean valid;

    public AccountInfo(long userId, LoginType loginType, String token, String nickname, boolean valid) {
        this.userId = userId;
        // toType maps any core value it does not list to UC; a null loginType would throw at its
        // switch.
        this.loginType = AccountLoginType.toType(loginType);
        this.token = token;
        this.nickname = nickname;
        this.valid = valid;
    }

    public long getUserId() {
        return userId;
    }

    public AccountLoginType getLoginType() {
        return loginType;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isValid() {
        return valid;
    }
}
