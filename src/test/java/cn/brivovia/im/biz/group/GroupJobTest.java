package cn.brivovia.im.biz.group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.im.ImApp;
import cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment;

import static org.junit.Assert.assertNotNull;

/** A group's info page from its route. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {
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
    public void groupInfoOpensFromItsRoute() {
        app.open("brivovia://web.gamehub.example/share?pageType=simple_group_info&group_id=77");
        assertNotNull(app.screen(GroupInfoSimpleFragment.class));
    }
}
