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
 * with the ucid): the page asks for that user's data through the user info controller and shows
 * what the API server answers, or its error text without an answer.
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
    public void pullUpOpensTheUserHomePageOfItsUser() throws Exception {
        // the user's data in the combined answer, under the index of its request (GET_USER_INFO)
        app.answer("combine", "{\"0\":{\"state\":{\"code\":2000000},\"data\":{\"basic\":{\"userName\":\"Mira Vale\","
                + "\"sign\":\"Plays every open test\"}}}}");
        Bundle args = new Bundle();
        args.putLong("ucid", 4711L);
        args.putInt("from", 20);
        GenericFramework.getInstance().getContext().openWithArgs("view_user_home_page", args);
        UserHomePageFragment page = app.shown(UserHomePageFragment.class);
        assertNotNull(page);
        assertEquals(4711L, page.targetUcid);
        SnsApp.until(() -> SnsApp.texts(page.getView()).contains("Mira Vale"));
        assertTrue(SnsApp.texts(page.getView()).toString(), SnsApp.texts(page.getView()).contains("Plays every open test"));
    }

    @Test
    public void withoutTheUsersDataTheHomePageShowsItsErrorText() throws Exception {
        Bundle args = new Bundle();
        args.putLong("ucid", 4711L);
        GenericFramework.getInstance().getContext().openWithArgs("view_user_home_page", args);
        View error = app.shown(UserHomePageFragment.class).getView().findViewById(R.id.homepage_error);
        SnsApp.until(error::isShown);
        assertTrue(error.isShown());
    }
}
