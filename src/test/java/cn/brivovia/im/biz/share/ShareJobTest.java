package cn.brivovia.im.biz.share;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImApp;
import cn.brivovia.im.biz.picker.ContactPickerFragment;
import cn.brivovia.im.push.model.message.MessageInfo;

import static org.junit.Assert.assertNotNull;

/** Sharing a link and forwarding a message go through the contact picker, as the app asks for them. */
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
        Framework.getInstance().getEnvironment().sendMessage("im_share_url_base_object", bundle);
        ImApp.idle(500);
        app.follow();
        assertNotNull(app.screen(ContactPickerFragment.class));
    }

    @Test
    public void forwardedMessageOpensTheContactPicker() {
        MessageInfo message = new MessageInfo();
        message.setContentType(1);
        message.setContent("pass it on");
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        Framework.getInstance().getEnvironment().sendMessage("im_share_message_forward", bundle);
        ImApp.idle(500);
        app.follow();
        assertNotNull(app.screen(ContactPickerFragment.class));
    }
}
