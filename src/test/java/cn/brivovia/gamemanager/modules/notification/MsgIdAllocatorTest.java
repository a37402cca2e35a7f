package cn.brivovia.gamemanager.modules.notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.util.PrefJsonUtil;
import cn.brivovia.sns.SnsApp;

import static org.junit.Assert.assertEquals;

/**
 * Push notifications take a status-bar id per message from a rotating pool; a message keeps the
 * id it was posted with, so a later update replaces its notification, also after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgIdAllocatorTest {

    @Test
    public void aMessageKeepsItsPostedIdBesideOthersAndAfterARestart() {
        MsgIdAllocator allocator = new MsgIdAllocator();
        int first = allocator.allocateMsgId(message(101));
        assertEquals(first, allocator.allocateMsgId(message(101)));
        int second = allocator.allocateMsgId(message(102));

        // a new process reads the stored map, once the write has reached the store (over the IPC
        // link when an earlier test in this JVM connected it)
        SnsApp.until(() -> PrefJsonUtil.loadJson("notifications_msgid_mate_notifyid").has("102"));
        assertEquals(second, new MsgIdAllocator().allocateMsgId(message(102)));
    }

    private static NotificationItem message(int msgId) {
        NotificationItem item = new NotificationItem();
        item.msgId = msgId;
        return item;
    }
}
