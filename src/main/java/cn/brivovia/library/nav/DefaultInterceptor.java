/*
 * Final link of every chain that InterceptorManager builds: it ignores the callback and passes the
 * chain's current action to Navigation.dispatchAction, returning that result.
 */
package cn.brivovia.library.nav;

import android.support.annotation.Nullable;

import cn.brivovia.library.nav.Navigation.Action;
import cn.brivovia.library.network.DataCallback;

class DefaultInterceptor implements Navigation.Interceptor2 {

    @Override
    public boolean intercept(Navigation.Interceptor2.Chain chain, @Nullable DataCallback<Action> callback) {
        return Navigation.dispatchAction(chain.getAction());
    }
}
