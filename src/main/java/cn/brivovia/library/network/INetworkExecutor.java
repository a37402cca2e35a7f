package cn.brivovia.library.network;

import android.support.annotation.af;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

public interface INetworkExecutor {
    NGResponse execute(@af NGRequest request);
}
