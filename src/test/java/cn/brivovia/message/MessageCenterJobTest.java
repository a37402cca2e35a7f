/*
 * Drives the IM app through three user paths: opening the message centre by its URL route, adding
 * unread counts and clearing them through the framework's synchronous message bus, and turning off
 * one notification kind on the settings page. Each test gets a freshly started app in setUp, and
 * tearDown stops it. The unread total is read back through the same bus that the counts are
 * written through, so the badge figures are checked without any view.
 */
package cn.brivovia.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImApp;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.message.fragment.MessageCenterFragment;
import cn.brivovia.message.fragment.MessageSettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

/** The message centre from its route, the unread counts behind its badge, and its settings page. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest {
    /**
     * Started before each test and stopped after it; the tests reach pages through its open and
     * shown helpers, and through its top view for the settings button.
     */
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
    public void messageCentreOpensEmptyFromItsRoute() {
        // No box answers are set up, so the centre is expected to show its empty-state view rather
        // than a list.
        app.open("brivovia://web.gamehub.example/share?pageType=message_center");
        MessageCenterFragment centre = app.shown(MessageCenterFragment.class);
        assertNotNull(centre);
        assertEquals(View.VISIBLE, centre.getView().findViewById(elritia.wk.R.id.tv_empty).getVisibility());
    }

    @Test
    public void imUnreadCountsReachTheBadgeUntilRead() {
        Bundle add = new Bundle();
        add.putInt("type", 3);
        add.putInt("count", 2);
        // sendMessageSync lets the total be checked straight after this call with no wait, as the
        // next line does.
        Framework.getInstance().getEnvironment().sendMessageSync("unread_count_add", add);
        // Adding 2 to type 3 on a fresh app gives a total of 2, so no other type may carry an
        // unread count at start.
        assertEquals(2, total());

        Bundle read = new Bundle();
        read.putInt("type", 3);
        read.putBoolean("status", true);
        Framework.getInstance().getEnvironment().sendMessageSync("unread_count_set_read", read);
        // Marking type 3 as read takes the total from 2 back to 0.
        assertEquals(0, total());
    }

    @Test
    public void settingsPageTurnsAKindOfMessageOff() {
        app.open("brivovia://web.gamehub.example/share?pageType=setting");
        app.top.findViewById(elritia.wk.R.id.btnMessageSettings).performClick();
        MessageSettingsFragment settings = app.shown(MessageSettingsFragment.class);
        assertNotNull(settings);
        ViewGroup rows = (ViewGroup) settings.getView().findViewById(elritia.wk.R.id.ll_message_settings);
        // Two rows are expected, and the first row's toggle is taken as the open-test
        // notifications switch, which starts checked.
        assertEquals(2, rows.getChildCount());
        ToggleButton openTests = (ToggleButton) rows.getChildAt(0).findViewById(elritia.wk.R.id.tb_receive);
        assertTrue(openTests.isChecked());
        openTests.performClick();
        // With true as the default, this passes only if the click really stored false under the
        // key; an unwritten key would read true and fail.
        assertFalse(GlobalContext.getInstance().getStorage().getBoolean("pref_receive_open_test_notifications", true));
    }

    private static int total() {
        Bundle set = Framework.getInstance().getEnvironment().sendMessageSync("bx_get_unread_count_set", new Bundle());
        // A value of -1 stands for either a missing reply bundle or a missing total key, so a
        // broken handler fails the equality checks instead of throwing.
        return set == null ? -1 : set.getInt("bx_total_unread_count", -1);
    }
}
