/*
 * Receives push messages through the framework's message bus and routes each one by its msgType.
 * handleMessage takes the PushMessage out of the incoming Bundle and then takes one of three
 * routes. It either starts NotificationsPushService with a command action, forwards the whole
 * Bundle with sendBundle, or calls a feature singleton directly. After routing, every message that
 * was read is reported to statistics, even one whose type matched no branch.
 */
package cn.brivovia.gamemanager.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.gamemanager.game.gamedetail.active.BookActiveInfo;
import cn.brivovia.gamemanager.game.gamedetail.active.BookActiveNotifier;
import cn.brivovia.gamemanager.game.push.PushMessageHandler;
import cn.brivovia.gamemanager.skin.SkinManager;
import cn.brivovia.gamemanager.startup.init.steps.HomeDataInitTask;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import java.util.ArrayList;

/**
 * Subscribes this controller to the one event name that handleMessage checks; any other event is
 * ignored.
 */
@RegisterMessages(value = "push_msg_send_message_event")
public class PushMsgController extends BaseController {

    /**
     * These are compared with equals against PushMessage.msgType, which parse builds as prefix
     * plus type. A message matches only when that combined string is exactly equal.
     */
    public static String noticeListTextType = "OP001";
    public static String noticeListCmdType = "OP002";
    public static String startupInitEnableType = "OP003";
    public static String startupInitDisableType = "OP004";
    public static String dynamicConfigRefreshType = "OP005";
    public static String updateHtmlType = "OP006";
    public static String skinRefreshType = "OP007";

    public static String gameActionType = "US001";
    public static String showFollowMessageType = "US002";
    public static String wifiAutoDownloadType = "US003";
    public static String forumReplyType = "US004";
    public static String bookActiveType = "US005";
    public static String forumStarReplyType = "US006";


    public static String statusType = "ST001";

    @Override
    public final void handleMessage(String event, Bundle data, IResultListener callback) {
        if ("push_msg_send_message_event".equals(event) && data != null) {
            PushMessage pushMessage = null;
            try {
                // Any failure while unparceling is swallowed and leaves pushMessage null. A bad
                // Bundle therefore causes no routing and no statistics.
                pushMessage = data.getParcelable("bundle_push_msg_message");
            } catch (Throwable e) {
            }
            if (pushMessage != null) {
                StatLogger.debug(pushMessage.toString());
                // Branches are tested in order and at most one runs. A type that matches none is
                // only logged and counted below.
                if (noticeListTextType.equals(pushMessage.msgType)) {
                    // 公告列表
                    startPushService("message_get_notice_list_text", pushMessage);
                } else if (noticeListCmdType.equals(pushMessage.msgType)) {
                    // 命令列表
                    startPushService("message_get_notice_list_cmd", pushMessage);
                } else if (startupInitEnableType.equals(pushMessage.msgType)) {
                    // This type calls requestSplashUpdate(true), while the next type calls
                    // requestSplashUpdate(false).
                    HomeDataInitTask.getInstance().requestSplashUpdate(true);
                } else if (startupInitDisableType.equals(pushMessage.msgType)) {
                    HomeDataInitTask.getInstance().requestSplashUpdate(false);
                } else if (dynamicConfigRefreshType.equals(pushMessage.msgType)) {
                    // 配置化信息刷新
                    DynamicConfig.getInstance().updater.refresh();
                } else if (updateHtmlType.equals(pushMessage.msgType)) {
                    //message center刷新html地址
                    IPCMessageTransfer.sendMessage("msg_update_html", new Bundle());
                } else if (skinRefreshType.equals(pushMessage.msgType)) {
                    //刷新皮肤
                    SkinManager.getInstance().checkSkinUpdate(true);
                } else if (gameActionType.equals(pushMessage.msgType)) {
                    // 游戏事件
                    PushMessageHandler.getInstance().handleMessage(pushMessage);
                } else if (showFollowMessageType.equals(pushMessage.msgType)) {
                    // 信息盒子消息
                    startPushService("command_show_follow_message", pushMessage);
                } else if (wifiAutoDownloadType.equals(pushMessage.msgType)) {
                    // 下载推荐相关消息
                    sendBundle("download_biz_wifi_auto_download", data);

                } else if (forumReplyType.equals(pushMessage.msgType)) {
                    // 获取社区回帖消息
                    if (environment != null) {
                        // Sends a bare notification with no payload, and only when environment is
                        // set; otherwise this message type causes no action.
                        environment.sendNotification("forum_get_forum_reply_msg");
                    }
                } else if (bookActiveType.equals(pushMessage.msgType)) {
                    // pushMessage转化为预约激活信息并展示
                    BookActiveNotifier.getInstance();
                    if (pushMessage != null) {
                        // The converted info is wrapped in a one-element list because
                        // showNotifications takes a list.
                        BookActiveInfo activeMessage = pushMessage.toBookActiveInfo();
                        if (activeMessage != null) {
                            ArrayList<BookActiveInfo> messageInfoList = new ArrayList<>();
                            messageInfoList.add(activeMessage);
                            // 展示
                            BookActiveNotifier.getInstance().showNotifications(messageInfoList);
                        }
                    }
                } else if (forumStarReplyType.equals(pushMessage.msgType)) {
                    // This branch and the ones below pass on the original Bundle, so the receiver
                    // gets the PushMessage under the same key rather than a converted object.
                    sendBundle("forum_get_star_reply_msg", data);
                } else if ("LV001".equals(pushMessage.msgType)) {
                    //直播成长值升级消息
                    sendBundle("live_controller_level_up", data);
                } else if ("LV002".equals(pushMessage.msgType)) {
                    //设置礼物管理员
                    sendBundle("live_controller_set_admin", data);
                } else if ("LV003".equals(pushMessage.msgType)) {
                    //取消礼物管理员
                    sendBundle("live_controller_cancel_admin", data);
                } else if ("MB001".equals(pushMessage.msgType)) {
                    sendBundle("usercenter_get_new_info", data);
                }

                try {
                    // 消息处理统计
                    WaEvent event1 = WaEvent.create("act_agoo_handle");
                    event1.addParam("msg_type", pushMessage.msgType);
                    WaStatUtils.sendEvent("ctBase", event1);
                    // Fields are joined with backticks. For msgType OP001, subtype 11 and id 42
                    // the string is agoo_msg_handle`OP001`11`42.
                    String wa = String.format("agoo_msg_handle`%s`%s`%s", pushMessage.msgType, pushMessage.subtype, pushMessage.id);
                    StatManager.getInstance().submit(wa, true);
                } catch (Exception e) {
                    StatLogger.warn(e);
                }
            }
        }

    }

    private void startPushService(String command, PushMessage pushMessage) {
        try {
            // Prefers the controller's own context and falls back to the application context from
            // environment. If neither is available, no service is started.
            Context context = getContext();
            if (context == null) {
                context = environment.getApplicationContext();
            }
            if (context != null) {
                Intent intent = new Intent(context, NotificationsPushService.class);
                intent.setAction(command);
                // The extra key matches the one handleMessage reads, so the service can get the
                // PushMessage back as a Parcelable.
                intent.putExtra("bundle_push_msg_message", pushMessage);
                context.startService(intent);
            }

        } catch (Exception e) {
            // An exception while starting the service is reported as an error event instead of
            // being thrown. The exception message is appended directly to msgType in the msg_type
            // parameter.
            WaEvent event1 = WaEvent.create("action_agoo_handle_error");
            event1.addParam("msg_type", pushMessage.msgType + e.getMessage());
            WaStatUtils.sendEvent("ctBase", event1);

        }
    }
}
