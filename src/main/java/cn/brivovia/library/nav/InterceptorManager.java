/*
 * Holds the process-wide list of navigation interceptors and runs them for each action. Each
 * dispatch snapshots the list, appends the built-in DefaultInterceptor last, and starts a chain at
 * index 0, so registered interceptors run in the order added before the action reaches
 * Navigation.dispatchAction.
 */
package cn.brivovia.library.nav;

import cn.brivovia.library.nav.Navigation.Action;
import cn.brivovia.library.nav.Navigation.Interceptor2;
import cn.brivovia.library.network.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class InterceptorManager {

    /**
     * Holder class initialization creates the single instance on the first getInstance call,
     * without explicit locking.
     */
    private static class Holder {
        private static final InterceptorManager INSTANCE = new InterceptorManager();
    }

    public static InterceptorManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 拦截器列表
     */
    private List<Interceptor2> interceptors = new CopyOnWriteArrayList<>();

    private Interceptor2 defaultInterceptor = new DefaultInterceptor();

    void addInterceptor(Interceptor2 interceptor) {
        // Null is dropped. Duplicates are kept and run once per entry.
        if (interceptor == null) return;
        interceptors.add(interceptor);
    }

    boolean dispatch(Action action, DataCallback<Action> callback) {
        // A null action returns false before any interceptor runs, and the callback is never
        // called.
        if (action == null) return false;

        // The copy keeps interceptors added during a dispatch out of the running chain, and it
        // keeps the default out of the shared list.
        List<Interceptor2> list = new ArrayList<>(interceptors);
        list.add(defaultInterceptor);

        RealInterceptorChain2 chain2 = new RealInterceptorChain2(list, 0, action);
        return chain2.proceed(action, callback);
    }
}
