/*
 * Interface that supplies a key-fetch result: a Boolean flag paired with a NetworkResponse.
 */
package cn.brivovia.accountsdk.library.network.provider;

import android.util.Pair;

import cn.brivovia.accountsdk.library.network.NetworkResponse;

public interface KeyLoader {
    /**
     * 获取key
     */
    Pair<Boolean, NetworkResponse> fetchKey();
}
