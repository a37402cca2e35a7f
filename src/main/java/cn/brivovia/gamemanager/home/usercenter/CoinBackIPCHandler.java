/*
 * Handles a cross-process request by reading an int "cmd" from the incoming Bundle. Command 8
 * posts "msg_update_coin_notification" through the framework environment, with the incoming Bundle
 * attached, and command 9 posts "msg_check_coin_notification_immediately" with no payload. Every
 * call returns a new, empty Bundle.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.ipc.IIPCCallback;
import cn.brivovia.library.ipc.IPCBusiness;

/**
 * 进程通信：验证金币返利通知
 */
public class CoinBackIPCHandler implements IPCBusiness {

    public static final int COMMAND_CHECK_COIN_NOTIFICATION = 8;
    public static final int COMMAND_CHECK_COIN_NOTIFICATION_IMMEDIATELY = 9;

    @Override
    public Bundle handleBusiness(Bundle bundle, IIPCCallback iipcCallback) {
        Bundle b = new Bundle();
        // getInt gives 0 when "cmd" is absent. 0 matches no case, so nothing is sent and the empty
        // reply is still returned.
        switch (bundle.getInt("cmd")) {
            case COMMAND_CHECK_COIN_NOTIFICATION:
                final Bundle b2 = bundle;
                // The receiver gets the same Bundle that came in over IPC, including its "cmd"
                // entry.
                Framework.getInstance().getEnvironment().sendMessage("msg_update_coin_notification", b2);
                break;
            case COMMAND_CHECK_COIN_NOTIFICATION_IMMEDIATELY:
                Framework.getInstance().getEnvironment().sendMessage("msg_check_coin_notification_immediately");
                break;
        }
        return b;
    }

    @Override
    public IPCBusiness getBusiness() {
        // The handler is its own business object.
        return this;
    }
}
