package cn.brivovia.guild.biz.home.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredMessages;
import cn.brivovia.library.status.GlobalContext;

/**
 * Keeps the count of the guild's unread feed notifications that the guild home's pages report
 * (guild_msg_* in GuildConstants.BridgeMethodNames), stores it, and tells the discovery list
 * ("sns_get_feed_all_notification") whenever it changes.
 */
@RegisteredMessages(value = {"guild_msg_init_feed_notification_controller", "guild_msg_read_feed_notification",
        "guild_msg_get_unread_feed_notification_count"})
public class GuildHomeController extends BaseController {
    static final String KEY_UNREAD_COUNT = "guild_feed_unread_notification_count";

    @Override
    public void handleMessage(String name, Bundle args, IResultListener listener) {
        if ("guild_msg_init_feed_notification_controller".equals(name)) {
            // The page hands over the unread count it loaded; without one the stored count stays.
            if (args != null && args.containsKey("count")) {
                setUnreadCount(args.getInt("count"));
            }
        } else if ("guild_msg_read_feed_notification".equals(name)) {
            setUnreadCount(0);
        }
        // Each of the three messages answers the count as it now stands.
        if (listener != null) {
            listener.onResult(countBundle());
        }
    }

    @Override
    public Bundle handleMessageSync(String name, Bundle args) {
        if ("guild_msg_get_unread_feed_notification_count".equals(name)) {
            return countBundle();
        }
        return null;
    }

    private Bundle countBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("count", getUnreadCount());
        return bundle;
    }

    private int getUnreadCount() {
        return GlobalContext.getInstance().getStorage().getInt(KEY_UNREAD_COUNT, 0);
    }

    private void setUnreadCount(int count) {
        GlobalContext.getInstance().getStorage().putInt(KEY_UNREAD_COUNT, Math.max(0, count));
        Bundle data = new Bundle();
        data.putInt("count", Math.max(0, count));
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("sns_get_feed_all_notification", data));
    }
}
