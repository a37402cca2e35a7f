package cn.brivovia.aegissdk.h5challenge.dispatch;

import android.os.Message;

import cn.brivovia.aegissdk.h5challenge.core.H5ChallengeManager;
import cn.brivovia.aegissdk.jsbridge.ChallengeJSBridge;

/**
 * Sends a challenge result to the side that opened the challenge: native callers get it through
 * the challenge manager's handler, H5 pages through the JS bridge's handler; both run on the main
 * thread. A null message is dropped and reported as not sent.
 */
public final class ChallengeMessageDispatcher {

    private ChallengeMessageDispatcher() {
    }

    public static boolean dispatchToNative(Message msg) {
        return msg != null && H5ChallengeManager.getInstance().handler.sendMessage(msg);
    }

    public static boolean dispatchToH5(Message msg) {
        return msg != null && ChallengeJSBridge.MAIN_HANDLER.sendMessage(msg);
    }

    public static boolean dispatchForNative(Message msg) {
        return dispatchToNative(msg);
    }

    public static boolean dispatchForH5(Message msg) {
        return dispatchToH5(msg);
    }
}
