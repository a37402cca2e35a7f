/*
 * Wraps a concurrent map from string keys to objects.
 */
package com.alibaba.mbg.maga.android.core.network.net.store;

import java.util.concurrent.ConcurrentHashMap;

public final class ObjectCache {

    private ConcurrentHashMap<String,Object> map = new ConcurrentHashMap<>();
}
