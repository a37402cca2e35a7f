/*
 * Routes incoming push messages by type to the parts of the app that act on them. handleMessage
 * answers only the push_msg_send_message_event message, takes the PushMessage parcelled under
 * push_msg_message, and compares its msgType against the codes held in the static fields. Most
 * branches first report the message's stat map. They then hand the message to NotificationManager2
 * as a command, forward the original or a new bundle as a framework message or notification,
 * refresh settings, or pass the bundle across processes. OP007 and any code without a branch end
 * silently, and US004 is forwarded without a stat report.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.os.Bundle;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 推送消息的处理Controller
 */
@RegisterMessages(messages = "push_msg_send_message_event")
public class PushMsgController extends BaseController {

    /**
     * Public because PushMessage.parse compares against it to decide whether to read msgImgUrl.
     */
    public static String textNoticeType = "OP001";
    private static String cmdNoticeType = "OP002";
    private static String updateSplashType = "OP003";
    private static String updateSplashAltType = "OP004";
    private static String clearNotifyType = "OP005";
    private static String reserveOpType = "OP006";
    private static String ignoredType = "OP007";
    private static String bookGiftType = "US001";
    private static String followType = "US002";
    private static String wifiDownloadType = "US003";
    private static String forumReplyType = "US004";
    private static String bookActiveType = "US005";
    private static String userTaskType = "USER_TASK001";
    private static final String userCenterType = "MB001";

    @Override
    public void handleMessage(String name, Bundle bundle, IResultListener listener) {
        // Any other message name or a missing bundle is ignored.
        if (!"push_msg_send_message_event".equals(name) || bundle == null) {
            return;
        }

        PushMessage pushMessage;
        try {
            // Any failure while unparcelling is treated the same as an absent message.
            pushMessage = bundle.getParcelable("push_msg_message");
        } catch (Throwable throwable) {
            pushMessage = null;
        }

        if (pushMessage == null) {
            return;
        }

        NgLog.debug(pushMessage.toString());

        // Each branch calls equals on the constant, so a null msgType falls through every branch
        // without throwing.
        if (textNoticeType.equals(pushMessage.msgType)) {// OP001
            AgooStatReporter.report(pushMessage.buildStatMap());
            NotificationManager2.getInstance().dispatchCommand("message_get_notice_list_text", pushMessage);

        } else if (cmdNoticeType.equals(pushMessage.msgType)) {// OP002
            AgooStatReporter.report(pushMessage.buildStatMap());
            NotificationManager2.getInstance().dispatchCommand("message_get_notice_list_cmd", pushMessage);

        } else if (updateSplashType.equals(pushMessage.msgType)) {// OP003
            AgooStatReporter.report(pushMessage.buildStatMap());
            // OP003 and OP004 both forward the original bundle under the same startup message.
            sendMessage("cn.brivovia.gamemanager.startup.msg_on_update_splash", bundle);

        } else if (updateSplashAltType.equals(pushMessage.msgType)) {// OP004
            AgooStatReporter.report(pushMessage.buildStatMap());
            sendMessage("cn.brivovia.gamemanager.startup.msg_on_update_splash", bundle);

        } else if (clearNotifyType.equals(pushMessage.msgType)) {// OP005
            AgooStatReporter.report(pushMessage.buildStatMap());
            SettingsStore.getInstance().refresh();

        } else if (ignoredType.equals(pushMessage.msgType)) {// OP007
            // OP007 is dropped before any stat report.
            return;

        } else if (bookGiftType.equals(pushMessage.msgType)) {// US001
            AgooStatReporter.report(pushMessage.buildStatMap());
            sendNotification("message_handle_book_gift_msg", new BundleBuilder().putParcelable("data", pushMessage).create());

        } else if (followType.equals(pushMessage.msgType)) {// US002
            AgooStatReporter.report(pushMessage.buildStatMap());
            NotificationManager2.getInstance().dispatchCommand("command_show_follow_message", pushMessage);

        } else if (wifiDownloadType.equals(pushMessage.msgType)) {// US003
            AgooStatReporter.report(pushMessage.buildStatMap());
            Bundle bu = new Bundle();
            // Only the game id is forwarded in a new bundle, not the rest of the message.
            bu.putInt("gameId", pushMessage.gameId);
            sendMessage("download_biz_wifi_auto_download", bu);

        } else if (forumReplyType.equals(pushMessage.msgType)) {// US004
            // Sent with no data and no stat report.
            sendMessage("forum_get_forum_reply_msg");

        } else if (bookActiveType.equals(pushMessage.msgType)) {// US005
            AgooStatReporter.report(pushMessage.buildStatMap());
            sendMessage("book_active", new BundleBuilder().putParcelable("data", pushMessage).create());

        } else if (userCenterType.equals(pushMessage.msgType)) {//MB001
            AgooStatReporter.report(pushMessage.buildStatMap());
            sendMessage("usercenter_get_new_info", bundle);

        } else if (userTaskType.equals(pushMessage.msgType)) {// USER_TASK001
            AgooStatReporter.report(pushMessage.buildStatMap());
            // Sent through IPC with the original bundle, rather than through the in-process
            // sendMessage used by the other branches.
            IPCMessageTransfer.sendMessage("agoo_push_user_task", bundle);
        }
    }


}
