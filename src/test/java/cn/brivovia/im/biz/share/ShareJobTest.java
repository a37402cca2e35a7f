/*
 * Checks that a shared link and a forwarded message both open the contact picker when the app
 * sends the matching framework message. One test then completes a share: it picks the strangers'
 * entry, picks the 1001 conversation inside it, confirms the dialog and polls the IM engine until
 * the link card is the conversation's last message. The conversation helper reads the engine
 * directly, so the check does not depend on any list on screen.
 */
package cn.brivovia.im.biz.share;

import android.os.Bundle;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImApp;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.picker.AssembledContactPickerFragment;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.biz.picker.ContactPickerFragment;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.modules.im.MessageBizConst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Sharing a link and forwarding a message go through the contact picker, as the app asks for them;
 * a link shared to a picked conversation lands in its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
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
    public void sharedLinkOpensTheContactPicker() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "A game");
        bundle.putString("summary", "worth a look");
        bundle.putString("url", "https://web.gamehub.example/game/1001");
        // The bundle keys are the ones the im_share_url_base_object handler reads; only title and
        // url are needed in the later test.
        Framework.getInstance().getEnvironment().sendMessage("im_share_url_base_object", bundle);
        assertNotNull(app.shown(ContactPickerFragment.class));
    }

    @Test
    public void sharedLinkGoesIntoThePickedChat() throws Exception {
        // Login and delivery create the conversation with 1001 that the picker lists.
        app.login().deliver(1001, "hello");
        Bundle bundle = new Bundle();
        bundle.putString("title", "A game");
        bundle.putString("url", "https://web.gamehub.example/game/1001");
        Framework.getInstance().getEnvironment().sendMessage("im_share_url_base_object", bundle);
        app.shown(ContactPickerFragment.class);
        // after the picker's three entry rows: the conversations; 1001 is not followed, so under the strangers' entry
        ListView contacts = (ListView) app.screen(ContactPickerFragment.class).getView().findViewById(ImResourceIds.id.list);
        // Positions 0 to 2 are entry rows, so position 3 is the first conversation row, here the
        // strangers' entry.
        contacts.performItemClick(null, 3, 3);
        ListView strangers = (ListView) app.shown(AssembledContactPickerFragment.class).getView().findViewById(ImResourceIds.id.list);
        // The strangers' page must list 1001 first, or the click below would share to another
        // chat.
        assertEquals(1001, ((ConversationInfo) strangers.getAdapter().getItem(0)).getTargetId());
        strangers.performItemClick(null, 0, 0);
        // The share confirmation is a dialog fragment, so its button is found through getDialog
        // rather than the fragment's view.
        app.shown(ShareConfirmFragment.class).getDialog().findViewById(ImResourceIds.id.btn_confirm).performClick();
        // conversation() is called on each poll because it can return null before the shared
        // message lands.
        ImApp.until(() -> conversation() != null && conversation().getMessageContentType() == 9);

        // the shared link card is now the last message of the conversation with 1001
        ConversationInfo picked = conversation();
        assertEquals(9, picked.getMessageContentType());
        // The card's content is JSON; its url must be the one put in the bundle.
        assertEquals("https://web.gamehub.example/game/1001", new JSONObject(picked.getMessageContent()).getString("url"));
    }

    @Test
    public void forwardedMessageOpensTheContactPicker() {
        MessageInfo message = new MessageInfo();
        message.setContentType(1);
        message.setContent("pass it on");
        Bundle bundle = new Bundle();
        // The message travels as a Parcelable, so MessageInfo must survive the bundle to reach the
        // picker.
        bundle.putParcelable("message", message);
        Framework.getInstance().getEnvironment().sendMessage("im_share_message_forward", bundle);
        assertNotNull(app.shown(ContactPickerFragment.class));
    }

    /**
     * Looks up the single-chat conversation with 1001 in the IM engine; the last argument is
     * passed as 0.
     */
    private static ConversationInfo conversation() {
        return ImBizManager.getInstance().getImManager().getChatSession().getImEngine()
                .getConversation(MessageBizConst.MessageType.SingleChat.value, 1001, 0);
    }
}
