package cn.brivovia.library.network;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

import java.util.Map;

/**
 * Receives the answers of combined requests, each under its request.
 */
public interface CombineCallback {
    void onComplete(Map<NGRequest, NGResponse> responses);
}
