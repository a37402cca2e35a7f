/*
 * Handles one incoming push message. It reports receipt, drops an earlier copy of the same message
 * for this account, shows a notification when the message asks for one, and records the outcome in
 * one statistics event. The stored notifications behind the DAO are changed first and then used to
 * reschedule alarms, so alarm scheduling comes last.
 */
package cn.brivovia.gamemanager.game.push;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameKeys;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationDao;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

/**
 * 推送消息处理类
 */
public final class PushMessageHandler {
    private static PushMessageHandler instance;
    private Context context;

    /**
     * Created on the first call and kept, with the application context, for later messages.
     */
    public static PushMessageHandler getInstance() {
        if (instance == null) {
           instance = new PushMessageHandler(BrivoViaClientApplication.getUpgradedApplication());
        }
        return instance;
    }

    private PushMessageHandler(Context context) {
        this.context = context;
    }

    public void handleMessage(PushMessage message) {
        NetGameNotificationDao helper = NetGameNotificationHelper.getDao();
        // Without the DAO nothing can be stored or compared, so the message is dropped before any
        // reporting.
        if (helper == null || message == null) {
            return;
        }

        NetGameKeys info = message.toNetGameNotificationInfo();

        NetGameNotificationHelper.reportReceive(
                info.typeId, info.msgId);

        WaEvent event =WaEvent.create("action_notify_message_content");
        event.addParam("msgId", String.valueOf(info.msgId));
        event.addParam("gameId", String.valueOf(info.gameId));
        event.addParam("typeId", String.valueOf(info.typeId));
        event.addParam("content", info.toString());

        // A stored notification with the same msgId is deleted, and its shown notification
        // cancelled, only when it belongs to the current account or to ucid 0. ucid_flag records 1
        // or 0, and receiver is 0 when a copy existed and 1 when not.
        NetGameKeys ntf2 = helper.findByTargetId(info.msgId);
        if (ntf2 != null) {
            // 该消息通知之前已存在
            // 如果该通知的ucid与当前账号的ucid相同或为0，
            //      		则删除已有的通知
            int curAccountUcid = AccountManagerProvider.getInstance().getUcid();
            if (ntf2.ucId == curAccountUcid || ntf2.ucId == 0) {
                helper.deleteByTargetId(ntf2.msgId);

                NotificationHelper.cancelNotification(context, ntf2.notifyTag);
                event.addParam("ucid_flag", "1");
            } else {
                event.addParam("ucid_flag", "0");
            }

            event.addParam("receiver", "0");
        } else {
            event.addParam("receiver", "1");
        }

        // 仅在 showType 为 0 且标题非空时显示通知
        if (info.showType == 0 && !TextUtils.isEmpty(info.title)) {
            // 生成并显示通知，给通知一个不一样的ID
            int id = NotificationHelper.generateId(info.gameId, info.typeId, (int) info.msgId, info.ucId);
            // The id combines game id, type id, msgId narrowed to int, and ucid. The notify tag
            // passed here is what a later copy of the message uses to cancel this one.
            NotificationHelper.showNotification(
                    3,
                    info.iconUrl,
                    info.title,
                    info.content,
                    info.notifyTag,
                    id,
                    info.typeId,
                    info.msgId,
                    info.gameId,
                    info.action,
                    0,
                    info.extra,
                    "");

            NetGameNotificationHelper.reportDisplay(
                    info.typeId, info.msgId);

            // display is added only when a notification was shown, so its absence from the event
            // means nothing was displayed.
            event.addParam("display", "1");
        }

        // Committed after every branch, so the event carries all of its parameters whether or not
        // anything was shown.
        WaStatUtils.commitStat("ctBase", event);

        NetGameNotificationHelper.scheduleAlarms(context, helper);
    }
}
