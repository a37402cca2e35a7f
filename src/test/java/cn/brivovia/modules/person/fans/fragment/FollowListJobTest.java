package cn.brivovia.modules.person.fans.fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user's follows from the app's start: the page's first load lists the users of the stand-in API
 * server's first page under the header's count; so does the chat's copy of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void followsListTheFirstPagesUsers() throws Exception {
        app = serveFollows().start().open("brivovia://web.gamehub.example/share?pageType=user_follows&ucid=77");
        SnsApp.until(() -> app.screen(FollowListFragment.class) != null
                && SnsApp.texts(app.screen(FollowListFragment.class).getView()).contains("Beta"));
        List<String> shown = SnsApp.texts(app.screen(FollowListFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("关注 2") && shown.contains("Alpha") && shown.contains("Beta"));
        // a row's name has the width to be read beside its icon and button
        assertTrue(app.screen(FollowListFragment.class).getView().findViewById(R.id.tv_name).getWidth() > 0);
    }

    /** A user who follows no one: the server's page holds no list at all, and the page shows its empty state. */
    @Test
    public void aPageWithoutAListShowsNoFollows() throws Exception {
        File api = new File(folder.getRoot(), "api");
        api.mkdirs();
        Files.write(new File(api, "relation.follow.followList.json").toPath(), ("{\"state\":{\"code\":2000000,\"msg\":\"ok\"},"
                + "\"data\":{},\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":0,\"total\":0,\"size\":18}}")
                .getBytes(StandardCharsets.UTF_8));
        app = new SnsApp(folder.getRoot()).start().open("brivovia://web.gamehub.example/share?pageType=user_follows&ucid=77");
        SnsApp.until(() -> app.screen(FollowListFragment.class) != null
                && app.screen(FollowListFragment.class).getNGStateView().getState() == NGStateView.ViewState.EMPTY);
        assertEquals(NGStateView.ViewState.EMPTY, app.screen(FollowListFragment.class).getNGStateView().getState());
    }

    /** The chat's copy of the page (route im_follow_list, im/biz/relationship): its first load lists the first page too. */
    @Test
    public void theChatsFollowsListTheFirstPagesUsers() throws Exception {
        Class<cn.brivovia.im.biz.relationship.FollowListFragment> page = cn.brivovia.im.biz.relationship.FollowListFragment.class;
        app = serveFollows().start().open("brivovia://web.gamehub.example/share?pageType=im_follow_list");
        SnsApp.until(() -> app.screen(page) != null && SnsApp.texts(app.screen(page).getView()).contains("Beta"));
        List<String> shown = SnsApp.texts(app.screen(page).getView());
        assertTrue(shown.toString(), shown.contains("Alpha") && shown.contains("Beta"));
    }

    /** The server's first page of two follows, in the older layer's envelope: the page info sits beside the data. */
    private SnsApp serveFollows() throws Exception {
        File api = new File(folder.getRoot(), "api");
        api.mkdirs();
        Files.write(new File(api, "relation.follow.followList.json").toPath(), ("{\"state\":{\"code\":2000000,\"msg\":\"ok\"},"
                + "\"data\":{\"list\":[{\"ucid\":101,\"userName\":\"Alpha\"},{\"ucid\":102,\"userName\":\"Beta\"}]},"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"total\":2,\"size\":18}}").getBytes(StandardCharsets.UTF_8));
        return new SnsApp(folder.getRoot());
    }
}
