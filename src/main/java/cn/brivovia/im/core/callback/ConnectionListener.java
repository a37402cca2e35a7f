/*
 * Reports a network state change for a message context, with type, code, message and security
 * status.
 */
package cn.brivovia.im.core.callback;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.util.network.NetworkState;

public interface ConnectionListener {

    void onNetworkChanged(MessageContext client, int type, int code, String message, int secStatus,
            NetworkState oldState, NetworkState newState);

}
