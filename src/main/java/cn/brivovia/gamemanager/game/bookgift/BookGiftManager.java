/*
 * Receives book-gift notifications and hands their push messages on, and sends receive, display
 * and click statistics for four kinds of gift notification. onNotify reacts only to the event
 * message_handle_book_gift_msg, takes the PushMessage stored under data in the notification bundle
 * and passes it to PushMessageService. The stat methods share one pattern: a type code picks a
 * label, and a backtick-separated event string with the message id is sent to StatManager; a type
 * outside the four codes sends nothing.
 */
package cn.brivovia.gamemanager.game.bookgift;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.notification.PushMessage;
import cn.brivovia.gamemanager.modules.notification.service.PushMessageService;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.status.GlobalContext;

public class BookGiftManager implements NotificationListener {

    /**
     * String key names offered to other code; none of them is read inside this class.
     */
    public static final String KEY_ALARM_TYPE = "notification_alarm_type";
    public static final String KEY_TARGET_TYPE = "notification_target_type";
    public static final String KEY_GAME_ID_TYPE = "notification_gameId_type";//游戏id
    public static final String KEY_STAT_TYPE = "notification_stat_type";
    public static final String KEY_SHOW_TYPE = "show_type";

    public static final String KEY_SCENE_ID = "sceneId";

    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_NAME = "name";
    public static final String KEY_BODY = "body";
    public static final String KEY_ICON = "icon";

    public static final String KEY_GET_START_TIME = "getStartTime";

    public static final String KEY_GET_END_TIME = "getEndtime";
    public static final String KEY_PRE_GET_TIME = "preGetTime";
    public static final String KEY_GET_GIFT_TIME = "getGiftTime";
    public static final String KEY_GIFT_NAME = "giftName";

    public static final String KEY_EXCHANGE_START_TIME = "exchangeStarttime";
    public static final String KEY_GET_START_TIME_ALT = "getStarttime";

    public static final String KEY_EXCHANGE_END_TIME = "exchangeEndtime";
    public static final String KEY_EXCHANGE_VALID = "exchangeValid";
    public static final String KEY_SUBSCRIBE_VALID = "subscribeValid";

    public static final String KEY_ID = "id";

    public static final String KEY_TYPE = "type";

    public static final String KEY_FROM_TYPE = "fromType";
    public static final String KEY_STATUS = "status";

    /**
     * Same value as TYPE_YD_LBFH, so a default type is tracked under the yd_lbfh label.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Type codes 0 to 3 choose the label in the stat methods: yd_lbfh, gz_azb, gz_kc and gz_lbfh.
     */
    public static final int TYPE_YD_LBFH = 0;
    public static final int TYPE_GZ_AZB = 1;
    public static final int TYPE_GZ_KC = 2;
    public static final int TYPE_GZ_LBFH = 3;

    private Context mContext;

    private static BookGiftManager INSTANCE;

    /**
     * Creates the shared instance on first call with the application context; later calls return
     * that same object.
     */
    public static BookGiftManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BookGiftManager(GlobalContext.getInstance().getApplication());
        }
        return INSTANCE;
    }

    /**
     * Public, so separate instances can also be created beside the shared one.
     */
    public BookGiftManager(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Other events are ignored; for this event the bundle is expected to hold a Parcelable
        // PushMessage under data.
        if (TextUtils.equals("message_handle_book_gift_msg", notification.event)) {
            PushMessage pushMessage = notification.bundle.getParcelable("data");
            handlePushMessage(pushMessage);
        }
    }

    /**
     * All handling is delegated to PushMessageService's shared instance.
     */
    public void handlePushMessage(PushMessage pushMessage) {

        PushMessageService.getInstance().handleMessage(pushMessage);
    }

    /**
     * Tracks an event such as notify_receive`gz_azb`42` for type 1 and message id 42, ending in a
     * backtick.
     */
    public static void statNotifyReceive(int type, long msgId) {
        switch (type) {
            case TYPE_YD_LBFH:
                StatManager.getInstance().track("notify_receive" + "`" + "yd_lbfh" + "`" + msgId + "`");
                break;
            case TYPE_GZ_AZB:
                StatManager.getInstance().track("notify_receive" + "`" + "gz_azb" + "`" + msgId + "`");
                break;
            case TYPE_GZ_KC:
                StatManager.getInstance().track("notify_receive" + "`" + "gz_kc" + "`" + msgId + "`");
                break;
            case TYPE_GZ_LBFH:
                StatManager.getInstance().track("notify_receive" + "`" + "gz_lbfh" + "`" + msgId + "`");
                break;
        }

    }

    /**
     * Same layout as statNotifyReceive with notify_display as the event name.
     */
    public static void statNotifyDisplay(int type, long msgId) {
        switch (type) {
            case TYPE_YD_LBFH:
                StatManager.getInstance().track("notify_display" + "`" + "yd_lbfh" + "`" + msgId + "`");
                break;
            case TYPE_GZ_AZB:
                StatManager.getInstance().track("notify_display" + "`" + "gz_azb" + "`" + msgId + "`");
                break;
            case TYPE_GZ_KC:
                StatManager.getInstance().track("notify_display" + "`" + "gz_kc" + "`" + msgId + "`");
                break;
            case TYPE_GZ_LBFH:
                StatManager.getInstance().track("notify_display" + "`" + "gz_lbfh" + "`" + msgId + "`");
                break;
        }
    }

    /**
     * Unlike the other two, the status value follows the trailing backtick, so type 2, id 7 and
     * status 3 give notify_click`gz_kc`7`3.
     */
    public static void statNotifyClick(int type, long msgId, int status) {
        switch (type) {
            case TYPE_YD_LBFH:
                StatManager.getInstance().track("notify_click" + "`" + "yd_lbfh" + "`" + msgId + "`" + status);
                break;
            case TYPE_GZ_AZB:
                StatManager.getInstance().track("notify_click" + "`" + "gz_azb" + "`" + msgId + "`" + status);
                break;
            case TYPE_GZ_KC:
                StatManager.getInstance().track("notify_click" + "`" + "gz_kc" + "`" + msgId + "`" + status);
                break;
            case TYPE_GZ_LBFH:
                StatManager.getInstance().track("notify_click" + "`" + "gz_lbfh" + "`" + msgId + "`" + status);
                break;
        }
    }
}
