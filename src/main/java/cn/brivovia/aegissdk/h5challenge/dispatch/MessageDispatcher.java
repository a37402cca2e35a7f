/*
 * Routes an Android Message to one of two main-thread handlers. sendToNative goes to the bridge's
 * MAIN_HANDLER, and sendToH5 goes to the singleton H5ChallengeManager handler, which delivers
 * results to app callbacks.
 */
package cn.brivovia.aegissdk.h5challenge.dispatch;

import android.os.Message;

import cn.brivovia.aegissdk.h5challenge.impl.H5ChallengeManager;
import cn.brivovia.aegissdk.jsbridge.ChallengeJSBridge;

public class MessageDispatcher {

    public static boolean sendToNative(Message msg) {
        if (msg == null) {
            return false;
        }
        return ChallengeJSBridge.MAIN_HANDLER.sendMessage(msg);
    }

    public static boolean sendToH5(Message msg) {
        if (msg == null) {
            return false;
        }
        return H5ChallengeManager.getInstance().handler.sendMessage(msg);
    }
}
