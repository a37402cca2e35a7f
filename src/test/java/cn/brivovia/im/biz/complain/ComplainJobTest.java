/*
 * Drives the complaint flow on a Robolectric-started ImApp: a framework message opens the
 * complaint editor, and a tap on its evidence row must push the chat history page. Each test gets
 * a fresh app in setUp and stops it in tearDown, so no page stack carries over.
 */
package cn.brivovia.im.biz.complain;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImApp;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.chat.ChatHistoryFragment;

import static org.junit.Assert.assertNotNull;

/** Complaining about a chat: the complaint page, and its chat-record evidence picked from the chat history. */
@RunWith(RobolectricTestRunner.class)
public class ComplainJobTest {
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
    public void complaintAboutAChatPicksItsHistoryAsEvidence() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("targetId", "1001");
        Framework.getInstance().getEnvironment().sendMessage("im_complain_start_edit", bundle);
        // Asserting the complaint page first means a failure here points at the message handling,
        // not at the evidence tap below.
        assertNotNull(app.shown(ComplainFragment.class));

        app.top.findViewById(ImResourceIds.ResourceIds.rl_evidence).performClick();
        assertNotNull(app.shown(ChatHistoryFragment.class));
    }
}
