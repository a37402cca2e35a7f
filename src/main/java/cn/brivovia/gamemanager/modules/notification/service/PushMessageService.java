package cn.brivovia.gamemanager.modules.notification.service;

import cn.brivovia.gamemanager.modules.notification.MsgIdAllocator;
import cn.brivovia.gamemanager.modules.notification.NotificationManager2;
import cn.brivovia.gamemanager.modules.notification.NotifyCommands;
import cn.brivovia.gamemanager.modules.notification.PushMessage;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.gamemanager.modules.notification.model.NotificationModel;

/**
 * Entry for push messages that become notifications: a message is handed to the notification
 * push service, which turns it into notification items and shows or schedules them; a cancelled
 * scene removes its saved and shown notifications.
 */
public class PushMessageService {

    private static final PushMessageService INSTANCE = new PushMessageService();

    public static PushMessageService getInstance() {
        return INSTANCE;
    }

    private final NotificationModel notificationModel = new NotificationModel();

    private PushMessageService() {
    }

    /** Called when the push service starts: fetches and schedules the current notifications. */
    public void start() {
        NotificationPushManager.getInstance().refreshNotifications();
    }

    public void handleMessage(PushMessage pushMessage) {
        if (pushMessage != null) {
            NotificationManager2.getInstance().dispatchCommand(NotifyCommands.TEXT_GET_NOTICE_LIST, pushMessage);
        }
    }

    /** item gives the scene (sceneId) and the type/subType/index/offset of the fixed notification id. */
    public void cancelNotification(NotificationItem item) {
        notificationModel.removePending(item.sceneId, item.type);
        ConfigCacheHolder.getInstance().cancel(MsgIdAllocator.getInstance().computeMsgId(item));
    }
}
