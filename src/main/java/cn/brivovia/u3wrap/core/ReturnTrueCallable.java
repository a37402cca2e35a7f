/*
 * Callable that always returns true; ApolloManager passes it as the Callable argument of
 * UCCore.updateUCPlayer.
 */
package cn.brivovia.u3wrap.core;

import java.util.concurrent.Callable;

/**
 * @see ApolloManager
 */
final class ReturnTrueCallable implements Callable {

    final ApolloManager manager;
    final boolean result;

    ReturnTrueCallable(ApolloManager manager) {
        this.manager = manager;
        // Fixed at construction and final, so every call returns the same value.
        this.result = true;
    }

    @Override
    public final Object call() {
        return result;
    }

}
