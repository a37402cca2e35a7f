package cn.brivovia.modules.message;

import cn.brivovia.message.push.PushMessageManager;

/**
 * Entry of the message module in the push service: sets up the box push message manager (it
 * registers the dispatch alarm) and shows the stored messages still pending.
 */
public class MessageModule {

    public static void init() {
        PushMessageManager.getInstance().dispatchPending();
    }
}
