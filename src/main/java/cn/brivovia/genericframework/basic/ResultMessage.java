/*
 * Immutable wrapper around a result Bundle, created by ResultMessageCallback for each result it
 * receives.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 包装结果bundle
 */
public class ResultMessage {

    private final Bundle bundleData;

    public ResultMessage(Bundle bundleData) {
        this.bundleData = bundleData;
    }

    public Bundle getBundleData() {
        return bundleData;
    }
}
