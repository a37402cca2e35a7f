package cn.brivovia.modules.im.biz.notification;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.im.ImApp;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.notification.pojo.AgooGroupChatData;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new chat message, as the IM core reports its conversation, shows a notification that opens the chat; a group chat
 * notification held back while a game runs is kept over a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNotificationJobTest {
    private ImApp app;

    @Before
    public void setUp() throws Exception {
        app = new ImApp().start();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void newChatMessageIsNotified() throws Exception {
        ConversationInfo info = new ConversationInfo();
        info.setBizType(MessageBizConst.MessageType.OfficialChat.value);
        info.setTargetId(1001);
        info.setMessageNickname("ann");
        info.setMessageTitle("ann");
        info.setMessageContent("see you at eight");
        info.setMessageFlag(1); // content type 1 (text) in the low byte
        info.setTimestamp(System.currentTimeMillis());
        ImBizManager.getInstance().getImManager().getConversationListener().onConversationUpdated(info, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ImApp.until(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // a tap opens the chat with the sender
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        ChatFragment chat = app.shown(ChatFragment.class);
        assertNotNull(chat);
        assertEquals(1001, chat.getBundleArguments().getLong("target_id"));
    }

    @Test
    public void aGroupChatNotificationHeldBackKeepsItsGroupOverARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AgooGroupChatData chat = new AgooGroupChatData();
        chat.setGroupId(3001);
        chat.setGroupName("Night Owls");
        chat.setSendTime(System.currentTimeMillis());
        // held back as the notification manager holds it while a game runs: kept in its file too
        new NotificationStash(context).add(chat);
        ImApp.until(() -> stashFile(context) != null && stashFile(context).length() > 0);

        // the app starts again and reads the held-back notifications from the file
        AgooGroupChatData restored = (AgooGroupChatData) new NotificationStash(context).poll();
        assertNotNull(restored);
        assertEquals(3001, restored.getGroupId());
        assertEquals("Night Owls", restored.getGroupName());
    }

    private static File stashFile(Context context) {
        File[] files = context.getFilesDir().listFiles((dir, name) -> name.startsWith("im_notif_stash_"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
