/*
 * Base callback for a login attempt: it keeps the LoginInfo passed at construction, and subclasses
 * receive the outcome through onResult.
 */
package cn.brivovia.modules.account;

import org.json.JSONObject;

public abstract class LoginHandler {
    protected LoginInfo loginInfo;
    public LoginInfo getLoginInfo(){
        return loginInfo;
    }

    protected LoginHandler(LoginInfo loginInfo){
        this.loginInfo = loginInfo;
    }

    public abstract void onResult(boolean success, String msg, JSONObject data);
}
