/*
 * Exposes an AccountAdapter through the generic invoke(action, param) entry point, mapping each
 * known action name to one adapter method. Getter actions return the adapter's value, while the
 * login actions wrap the caller's callback object in an ActionCallbackProxy so results travel back
 * the same reflective way. Unknown actions, and the login actions themselves, return null.
 */
package com.norrirel.cloudgamesdk.shell.apiporxy;

import android.os.Bundle;

import com.norrirel.cloudgamesdk.api.AccountAdapter;
import com.norrirel.cloudgamesdk.api.Invoker;
import com.norrirel.cloudgamesdk.api.util.MapUtil;

import java.util.Map;

public class AccountAdapterStub implements Invoker {
    private AccountAdapter mAccountAdapter;

    public AccountAdapterStub(AccountAdapter accountAdapter) {
        mAccountAdapter = accountAdapter;
    }

    @Override
    public Object invoke(String action, Map<String, Object> param) {
        if ("getUserId".equals(action)) {
            return mAccountAdapter.getUserId();
        } else if ("getUserName".equals(action)) {
            return mAccountAdapter.getUserName();
        } else if ("getUserIconUrl".equals(action)) {
            return mAccountAdapter.getUserIconUrl();
        } else if ("getSt".equals(action)) {
            return mAccountAdapter.getSt();
        } else if ("isLogin".equals(action)) {
            return mAccountAdapter.isLogin();
        } else if ("isVip".equals(action)) {
            return mAccountAdapter.isVip();
        } else if ("login".equals(action)) {
            // A missing callback still yields a proxy, whose calls then log a warning and do
            // nothing else.
            Object actionCallback = MapUtil.getObject(param, "actionCallback");
            mAccountAdapter.login(new ActionCallbackProxy(actionCallback));
        } else if ("loginWithParams".equals(action)) {
            // The value must be a Bundle or null, otherwise the cast throws.
            Bundle bundle = (Bundle) MapUtil.getObject(param, "bundle");
            Object actionCallback = MapUtil.getObject(param, "actionCallback");
            mAccountAdapter.loginWithParams(
                    bundle,
                    new ActionCallbackProxy(actionCallback));
        }
        return null;
    }
}
