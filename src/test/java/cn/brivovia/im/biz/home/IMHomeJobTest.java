package cn.brivovia.im.biz.home;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.ImApp;

import static org.junit.Assert.assertNotNull;

/** The IM home, opened from the started app by its route, with its conversations and friends tabs. */
@RunWith(RobolectricTestRunner.class)
public class IMHomeJobTest {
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
    public void homeShowsConversationsThenFriendsTab() {
        app.open("brivovia://web.gamehub.example/share?pageType=im_home");
        assertNotNull(app.screen(IMHomeFragment.class));
        assertNotNull(app.screen(ConversationListFragment.class));

        View friends = app.top.findViewById(ImResourceIds.id.radio_btn_right);
        friends.performClick();
        ImApp.idle(300);
        assertNotNull(app.screen(FriendListFragment.class));
    }
}
