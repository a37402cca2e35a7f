package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Another user's home page from the app's start, opened as a pull-up opens it ("view_user_home_page"
 * with the ucid): the page asks for that user's data through the user info controller.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pullUpOpensTheUserHomePageOfItsUser() {
        Bundle args = new Bundle();
        args.putLong("ucid", 4711L);
        args.putInt("from", 20);
        GenericFramework.getInstance().getContext().openWithArgs("view_user_home_page", args);
        UserHomePageFragment page = app.shown(UserHomePageFragment.class);
        assertNotNull(page);
        assertEquals(4711L, page.targetUcid);
    }
}
