/*
 * Tests the 1:1 chat with one peer. Each test starts from setUp, which launches the app through
 * ImApp, logs in, sends im_chat_enter_chat and waits with shown for the ChatFragment. Messages are
 * looked up in the chat list's adapter by content, either whole (find) or in part
 * (findContaining). Pushed messages are fed through CoreApi.out_ActionResult as the native core
 * would call back.
 */
package cn.brivovia.im.biz.chat;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImApp;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.push.coreapi.CoreApi;
import cn.brivovia.modules.im.MessageBizConst;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * A 1:1 chat opened as the app opens it ("im_chat_enter_chat"), with the IM started by the login: a
 * text typed and sent shows in it (failed, with no native IM core), and a message the core delivers
 * through its callback shows too; a chat opened again lists the messages stored before.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    /**
     * The peer's id, used both as the chat target and as the sender of pushed messages.
     */
    private static final long PEER = 1001;

    private ImApp app;

    @Before
    public void setUp() throws Exception {
        // login comes after start and before openChat, so the IM is started before the chat opens.
        app = new ImApp().start().login();
        openChat();
    }

    private void openChat() {
        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
        bundle.putLong("target_id", PEER);
        Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", bundle);
        // shown starts the activities the message asks for while waiting for the chat; its result
        // is not checked here, so a test that needs the screen asserts it itself.
        app.shown(ChatFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Searches the chat currently on screen.
     */
    private ChatMessage find(String text) {
        return find(app.screen(ChatFragment.class), text);
    }

    private static ChatMessage find(ChatFragment chat, String text) {
        // Goes through the adapter rather than the child views, so items off screen are found too;
        // the first item whose content equals the text wins, and null comes back if none does.
        ListView list = (ListView) chat.getView().findViewById(ImResourceIds.id.lv_chat_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatMessage && text.equals(((ChatMessage) item).getContent())) {
                return (ChatMessage) item;
            }
        }
        return null;
    }

    @Test
    public void sentTextShowsInTheChat() {
        assertNotNull(app.screen(ChatFragment.class));
        EditText input = (EditText) app.top.findViewById(ImResourceIds.id.et_input);
        input.setText("hello there");
        app.top.findViewById(ImResourceIds.id.btn_send).performClick();
        // Waits until the message shows with state 768, the same state asserted below.
        ImApp.until(() -> find("hello there") != null && find("hello there").getMessageState() == 768);

        ChatMessage sent = find("hello there");
        assertNotNull(sent);
        assertTrue(sent.isOwner());
        // no IM connection (the native core is absent): the send fails and the message shows it
        assertEquals(768, sent.getMessageState());
        // Sending also empties the input field.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aChatOpenedAgainListsItsMessages() throws Exception {
        for (String text : new String[]{"first message", "second message"}) {
            ((EditText) app.top.findViewById(ImResourceIds.id.et_input)).setText(text);
            app.top.findViewById(ImResourceIds.id.btn_send).performClick();
            ImApp.until(() -> find(text) != null && find(text).getMessageState() == 768);
        }
        app.deliver(PEER, "hi from the peer");
        ImApp.until(() -> find("hi from the peer") != null);
        // The old fragment is kept so the wait below can tell the reopened chat from it.
        ChatFragment before = app.screen(ChatFragment.class);
        // Finishing the activity closes the chat before it is opened again.
        app.top.finish();
        openChat();
        ImApp.until(() -> {
            // follow is called on each try because reopening starts a new activity; the wait ends
            // when a different ChatFragment lists both a sent and a pushed message.
            app.follow();
            ChatFragment chat = app.screen(ChatFragment.class);
            return chat != before && find(chat, "first message") != null && find(chat, "hi from the peer") != null;
        });
        ChatFragment again = app.screen(ChatFragment.class);
        assertNotSame(before, again);
        assertNotNull(find(again, "first message"));
        assertNotNull(find(again, "second message"));
        assertNotNull(find(again, "hi from the peer"));
    }

    @Test
    public void deliveredMessageShowsInTheChat() throws Exception {
        app.deliver(PEER, "hi from the peer");
        ImApp.until(() -> find("hi from the peer") != null);

        ChatMessage received = find("hi from the peer");
        assertNotNull(received);
        // A pushed message from the peer is not the user's own.
        assertFalse(received.isOwner());
    }

    @Test
    public void anEmoticonSentThroughTheSendMessageGoesOutAsAnEmoticon() {
        Bundle data = new Bundle();
        data.putLong("ucid", 42);
        data.putLong("target_id", PEER);
        data.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
        // The message goes in through the framework's im_chat_send_chat_message with content type
        // 3 and the gif's path and thumb, not through the input field.
        data.putInt("content_type", 3);
        data.putString("message_file_path", "http://127.0.0.1:9/smile.gif");
        data.putString("message_picture_thumb", "http://127.0.0.1:9/smile_s.gif");
        Framework.getInstance().getEnvironment().sendMessage("im_chat_send_chat_message", data);
        ImApp.until(() -> findContaining("smile.gif") != null);

        ChatMessage sent = findContaining("smile.gif");
        assertNotNull(sent);
        // The stored message keeps content type 3.
        assertEquals(3, sent.getContentType());
    }

    private ChatMessage findContaining(String part) {
        ListView list = (ListView) app.screen(ChatFragment.class).getView().findViewById(ImResourceIds.id.lv_chat_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // String.valueOf turns a null content into "null" instead of throwing; unlike find, a
            // part of the content is enough to match.
            if (item instanceof ChatMessage && String.valueOf(((ChatMessage) item).getContent()).contains(part)) {
                return (ChatMessage) item;
            }
        }
        return null;
    }

    @Test
    public void aTappedPictureOpensTheChatsPicturesInTheGallery() throws Exception {
        for (String name : new String[]{"p1.png", "p2.png", "p3.png"}) {
            // Each picture message (type 3) has a content JSON of url, width and height;
            // server_msg_id comes from the name's hash.
            String content = new JSONObject().put("url", "http://127.0.0.1:9/" + name).put("w", 64).put("h", 64).toString();
            JSONObject data = new JSONObject().put("uid", PEER).put("target_id", PEER).put("msg_type", MessageBizConst.MessageType.SingleChat.value)
                    .put("type", 3).put("content", content).put("server_msg_id", name.hashCode()).put("send_time", System.currentTimeMillis());
            byte[] push = new JSONObject().put("SEQ", 0).put("ACTIONID", CoreApi.ACTION_PUSH_MESSAGE).put("DATA", data).toString().getBytes("UTF-8");
            CoreApi.out_ActionResult(push, push.length);
            ImApp.idle(500);
        }
        ListView list = (ListView) app.top.findViewById(ImResourceIds.id.lv_chat_list);
        // Waits until the list has at least three child views.
        ImApp.until(() -> list.getChildCount() >= 3);
        // With the three pictures at the end of the list, the second-last child is p2, so the
        // gallery should show position 2 of 3.
        list.getChildAt(list.getChildCount() - 2).findViewById(ImResourceIds.id.iv_content_image).performClick();
        // shown waits for the gallery fragment; its index text then shows position over count.
        TextView index = (TextView) app.shown(SimpleGalleryFragment.class).getView().findViewById(R.id.text_index);
        ImApp.until(() -> "2 / 3".equals(index.getText().toString()));
        assertEquals("2 / 3", index.getText().toString());
    }
}
