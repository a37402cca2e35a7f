/*
 * Performs one request synchronously over a transport and returns its response.
 */
package cn.brivovia.library.network;

import android.support.annotation.NonNull;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

public interface INetworkExecutor {
    NGResponse execute(@NonNull NGRequest request);
}
