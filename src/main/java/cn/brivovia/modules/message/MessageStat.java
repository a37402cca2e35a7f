/*
 * Records message-related statistics. trackMsgBoxEntry logs a message box entry with the current
 * fragment's class name and the login state, and statMessageCenterClick forwards to it.
 * trackPushReceived builds one stat event from the source, type, item id and the receive and send
 * times.
 */
package cn.brivovia.modules.message;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;

public final class MessageStat {
    public static void trackMsgBoxEntry() {
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        // An event is recorded only when the current activity is a BaseActivityWrapper; otherwise
        // nothing is logged.
        if (activity != null && activity instanceof BaseActivityWrapper) {
            Fragment fragment = ((BaseActivityWrapper) activity).getCurrentFragment();
            // Login state is logged as "y" or "n", and the third value is always empty.
            StatManager.getInstance().recordWithThree("btn_entermsgbox",
                    fragment.getClass().getSimpleName(),
                    AccountManagerProvider.getInstance().isLoggedIn() ? "y" : "n",
                    "");
        }
    }

    /**
     * A click into the message centre counts as an entry to the message box.
     */
    public static void statMessageCenterClick() {
        trackMsgBoxEntry();
    }

    /**
     * type goes into the stat field and itemId into a3, while both times are stored as decimal
     * millisecond strings under receive_time and send_time.
     */
    public static void trackPushReceived(String event, String source, String type, String itemId, long receiveTime, long sendTime) {
        StatEvent.StatEventBuilder builder = new StatEvent.StatEventBuilder(event);
        builder.source = source;
        builder.stat = type;
        builder.a3 = itemId;
        StatEvent statEvent = builder.put("receive_time", String.valueOf(receiveTime))
                .put("send_time", String.valueOf(sendTime)).build();
        StatManager.getInstance().recordInfo(statEvent);
    }
}
