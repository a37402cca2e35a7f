/*
 * Checks the feed notification controller through framework messages only: an init message seeds
 * the unread count, a sync message reads it back, and a read message clears it. A listener on
 * sns_get_feed_all_notification records each count the controller announces, so the test also sees
 * the order of those announcements.
 */
package cn.brivovia.guild.biz.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guild's unread feed notifications, as the guild pages report them and the discovery list
 * reads them (guild_msg_* messages), through the controller the app registers for them.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildHomeControllerTest {

    @Test
    public void unreadFeedCountIsKeptUntilReadAndTheDiscoveryListIsTold() {
        Environment2 environment = GenericFramework.getInstance().getEnvironment();
        final List<Integer> told = new ArrayList<>();
        environment.registerNotification("sns_get_feed_all_notification", new NotifyListener() {
            @Override
            public void onNotify(BizMessage message) {
                told.add(message.data.getInt("count"));
            }
        });

        Bundle init = new Bundle();
        init.putInt("count", 3);
        // sendMessage is handled on the main looper, so the looper is idled before the sync query
        // reads the count; the same holds after the read message.
        environment.sendMessage("guild_msg_init_feed_notification_controller", init);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, environment.sendMessageSync("guild_msg_get_unread_feed_notification_count").getInt("count"));

        environment.sendMessage("guild_msg_read_feed_notification", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, environment.sendMessageSync("guild_msg_get_unread_feed_notification_count").getInt("count"));
        // One announcement per change: 3 after init, then 0 after the read.
        assertEquals("[3, 0]", told.toString());
    }
}
