/*
 * Serves account methods to the page: account info and the ucid synchronously, and login
 * asynchronously through the account service. Login results and account info come from the same
 * helper, so a successful login hands the page the same fields that getAccountInfo returns. When
 * forceLogin is set and a user is already signed in, the current session is logged out before the
 * new login starts.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

@BridgeHandler.BridgeMethods(
        names = {BridgeAccountHandler.ACTION_GET_ACCOUNT_INFO,
                BridgeAccountHandler.ACTION_LOGIN,
                BridgeAccountHandler.ACTION_GET_UCID})
public class BridgeAccountHandler extends BridgeHandlerBase {

    public static final String ACTION_GET_ACCOUNT_INFO = "getAccountInfo";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_GET_UCID = "getUCID";

    private static final String LOGIN_INFO_KEY = "loginInfo";
    private static final String FORCE_LOGIN_KEY = "forceLogin";

    @Override
    public Object handle(BridgeHost host, String method, JSONObject args) {
        // Example: when signed in, the result holds sid, ucid, nickname, serviceTicket and code 1,
        // plus a data field with those same five; when signed out it holds only an empty data
        // object. Cloning before data is added keeps the nested object from containing itself.
        if (ACTION_GET_ACCOUNT_INFO.equals(method)) {
            // 返回信息的副本，data 字段中再放一份原始信息
            JSONObject accountInfo = buildAccountInfo();
            JSONObject copy = (JSONObject) accountInfo.clone();
            copy.put("data", accountInfo);
            return copy;

        } else if (ACTION_GET_UCID.equals(method)) {
            return AccountFacade.getService().getUcid();
        }
        // Login and any other name return null here; login is served only through handleAsync.
        return null;
    }

    @Override
    public void handleAsync(@NonNull BridgeHost host, String method, JSONObject args, final ResultCallback2 callback) {
        if (ACTION_LOGIN.equals(method)) {
            JSONObject info = null;
            if (args != null) {
                info = args.getJSONObject(LOGIN_INFO_KEY);
            }

            boolean forceLogin = false;
            // forceLogin is read from the nested loginInfo object, not from the top-level args. It
            // stays false when either of them is absent.
            if (info != null && info.containsKey(FORCE_LOGIN_KEY)) {
                 forceLogin = info.getBoolean(FORCE_LOGIN_KEY);
            }

            // A forced login while nobody is signed in falls through to an ordinary login, since
            // there is no session to end.
            if (forceLogin && AccountFacade.getService().isLogin()) {
                startLogin(callback);
                return;
            }

            // Success reports true with fresh account info, failure reports false with the
            // service's message and no data, and cancellation reports false with "cancelled".
            AccountFacade.getService().login(LoginTarget.create("bridge"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    callback.onResult(true, "", buildAccountInfo());
                }

                @Override
                public void onLoginFailed(String authTK, int loginType, String message) {
                    callback.onResult(false, message, null);
                }

                @Override
                public void onLoginCancel() {
                    callback.onResult(false, "cancelled", null);
                }
            });
        } else {
            // Any other method name is handed to the base class.
            super.handleAsync(host, method, args, callback);
        }
    }

    // Logs out first and starts the login only from the logout success callback, so the new login
    // does not begin while the old session is still active.
    private void startLogin(final ResultCallback2 callback) {
        AccountFacade.getService().logout(TargetName.create("bridge"), new cn.brivovia.gamemanager.business.common.account.adapter.ResultCallback2() {
            @Override
            public void onSuccess() {
                AccountFacade.getService().login(LoginTarget.create("bridge"), new LoginListener() {
                    @Override
                    public void onLoginSucceed() {
                        callback.onResult(true, "", buildAccountInfo());
                    }

                    @Override
                    public void onLoginFailed(String authTK, int loginType, String message) {
                        callback.onResult(false, message, null);
                    }

                    @Override
                    public void onLoginCancel() {
                        callback.onResult(false, "cancelled", null);
                    }
                });
            }

            @Override
            public void onFailure() {
                ToastUtil.showToast("操作失败，请重试");
            }
        });
    }

    /**
     * 返回用户信息
     */
    private static JSONObject buildAccountInfo() {
        JSONObject accountInfo = new JSONObject();
        if (AccountFacade.getService().isLogin()) {
            // 已登录，返回用户信息
            accountInfo.put("sid", AccountFacade.getService().getSid());
            accountInfo.put("ucid", AccountFacade.getService().getUcid());
            accountInfo.put("nickname", AccountFacade.getService().getNickname());
            // 添加 service ticket
            accountInfo.put("serviceTicket", AccountFacade.getService().getServiceTicket());

            accountInfo.put("code", 1);
        }

        return accountInfo;
    }

}
