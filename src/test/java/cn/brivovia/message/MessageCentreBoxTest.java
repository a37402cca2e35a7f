/*
 * Checks that the message centre builds its list from the box messages that the served answer
 * returns, with the newest first. The app is started inside the test rather than in a @Before, so
 * that serve can be handed the rule's folder. The box answer is registered before the route is
 * opened, so it is in place when the centre asks for it.
 */
package cn.brivovia.message;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.im.ImApp;
import cn.brivovia.message.fragment.MessageCenterFragment;

import static org.junit.Assert.assertEquals;

/**
 * The message centre lists the signed-in account's box from the server. A class loader of its own (instrumented
 * package): the box database is process-wide and would hand its messages to MessageCenterJobTest's empty centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "messagecentreboxtest")
public class MessageCentreBoxTest {
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private ImApp app;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void centreListsTheServersBoxMessages() throws Exception {
        // The rule's folder exists only once the rule has run, which is why the app is built here
        // and not in a setup method.
        app = new ImApp().serve(answers.getRoot()).start();
        app.answer("api/message.box.list", "{\"list\":["
                + "{\"msgId\":\"m1\",\"displayType\":1,\"msgTime\":1,\"desZone\":{\"msg\":\"Your gift is ready\"}},"
                + "{\"msgId\":\"m2\",\"displayType\":1,\"msgTime\":2,\"desZone\":{\"msg\":\"Servers rest tonight\"}}]}");
        app.open("brivovia://web.gamehub.example/share?pageType=message_center");
        ViewGroup list = (ViewGroup) app.shown(MessageCenterFragment.class).getView().findViewById(elritia.wk.R.id.ll_message_list);
        // The list fills in only after the request returns, so the test waits for both rows before
        // asserting.
        ImApp.until(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        // m2 has msgTime 2 and m1 has msgTime 1, so the later message, m2, is expected at index 0.
        assertEquals("Servers rest tonight", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Your gift is ready", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
