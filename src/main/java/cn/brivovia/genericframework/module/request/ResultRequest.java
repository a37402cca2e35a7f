/*
 * Carries a key, an argument bundle and a result listener; the constructor sets blocking to false
 * explicitly, and getKey returns the caller's key unchanged.
 */
package cn.brivovia.genericframework.module.request;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

public class ResultRequest extends Request2 {

    public Bundle arguments;
    public IResultListener listener;
    public String key;

    public ResultRequest(String key, Bundle arguments, IResultListener listener) {
        this.key = key;
        this.arguments = arguments;
        this.listener = listener;
        setBlocking(false);
    }

    @Override
    public String getKey() {
        return key;
    }
}
