/*
 * Runs as one step of the navigation chain. It either passes the action straight to chain.proceed
 * or holds it behind an account login and resumes the chain from the login listener.
 */
package cn.brivovia.gamemanager.business.common.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;

/**
 * Account step of navigation: a page opened with "needLogin" (true or 1) in its params is opened
 * only after the user has logged in; a failed or cancelled login ends the navigation.
 */
public class NavigationInterceptor implements Navigation.Interceptor2 {

    private static boolean needsLogin(Bundle params) {
        if (params == null || !params.containsKey("needLogin")) {
            return false;
        }
        // Only a Boolean true or a non-zero Integer counts; any other type, such as a String
        // value, means no login is needed.
        Object value = params.get("needLogin");
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof Integer && (Integer) value != 0;
    }

    @Override
    public boolean intercept(final Chain chain, @Nullable final DataCallback<Navigation.Action> callback) {
        final Navigation.Action action = chain.getAction();
        // A null action is passed on unchanged, and the result of proceed is returned as is.
        if (action == null || !needsLogin(action.params) || AccountFacade.getService().isLoggedIn()) {
            return chain.proceed(action, callback);
        }
        AccountFacade.getService().login(LoginTarget.create("navigation"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                chain.proceed(action, callback);
            }

            @Override
            public void onLoginFailed(String errorTag, int errorCode, String errorMsg) {
                if (callback != null) {
                    // The int login error code is turned into a string for the navigation
                    // callback; with a null callback the failure is not reported.
                    callback.onFailure(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onLoginCancel() {
                if (callback != null) {
                    // A cancel is reported with the error code cancel.
                    callback.onFailure("cancel", "login cancelled");
                }
            }
        });
        // True tells the chain that this step has taken over the action while the login runs.
        return true;
    }
}
