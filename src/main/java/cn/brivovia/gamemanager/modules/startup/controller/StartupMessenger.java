/*
 * Broadcasts the start-up message through the framework message center, but only from the main
 * process. StartupController calls it on every launcher message.
 */
package cn.brivovia.gamemanager.modules.startup.controller;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.ipc.IPCProcessState;

public class StartupMessenger {

    public static void notifyStartUp() {
        if (IPCProcessState.getInstance().isMainProcess()) {
            Framework.getInstance().getMessageCenter().sendMessage("message_start_up");
        }
    }

}
