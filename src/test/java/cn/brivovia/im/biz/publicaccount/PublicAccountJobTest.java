package cn.brivovia.im.biz.publicaccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.im.ImApp;
import cn.brivovia.im.ImResourceIds;

import static org.junit.Assert.assertNotNull;

/** The followed public accounts, from the friends tab of the IM home, and a public account's info page. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountJobTest {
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
    public void publicAccountListOpensFromTheFriendsTab() {
        app.open("brivovia://web.gamehub.example/share?pageType=im_home");
        app.top.findViewById(ImResourceIds.id.radio_btn_right).performClick();
        ImApp.until(() -> app.top.findViewById(ImResourceIds.ResourceIds.rl_public_account_item) != null);
        app.top.findViewById(ImResourceIds.ResourceIds.rl_public_account_item).performClick();
        assertNotNull(app.shown(PublicAccountListFragment.class));
    }

    @Test
    public void publicAccountInfoOpensFromItsRoute() {
        app.open("brivovia://web.gamehub.example/share?pageType=public_account_info&paId=5");
        assertNotNull(app.screen(GamePublicAccountInfoFragment.class));
    }
}
