/*
 * Opens a forum's thread list through the app's URL jump, after pointing the dynamic config's
 * forum_detail page type at ThemeListFragment. It then checks the rows built from the forumDisplay
 * answer: plain threads, a full date for an older last reply, a pin notification that lifts a
 * thread to the top with its stamp, and pinned rows from displayOrder. It also checks the error
 * state shown when there is no answer at all. Each test registers its answer, starts the app,
 * calls openThemeList and waits for text on screen before asserting, since the list loads
 * asynchronously.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import cn.brivovia.gamemanager.modules.community.post.detail.fragment.PostDetailFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A forum's thread list from the app's start: the page type that the server's dynamic config names
 * for it, opened through the app's URL jump, with the forum's threads as the stand-in API server
 * answers them; a thread's title opens the thread's detail.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the thread detail it opens (by tid, no content id) stays registered for notifications
@Config(instrumentedPackages = "themelistjobtest")
public class ThemeListJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Reaches the DynamicConfig held in DynamicConfigCenter's private config field by reflection
     * and writes a local mapping into it. The mapping's value is the fragment's class name
     * followed by a bracketed list naming fid and game_id, the two query parameters that the URL
     * carries.
     */
    private void openThemeList() throws Exception {
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        settings.put("pt_forum_detail", ThemeListFragment.class.getName() + "[fid:i,game_id:i]");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);
        // The mapping is written before this call, so the page type it names is already in place
        // when the route is opened; fid 88 and game_id 77 match the forum in every answer.
        app.open("https://web.gamehub.example/share?pageType=forum_detail&fid=88&game_id=77");
    }

    @Test
    public void threadListShowsTheForumsThreads() throws Exception {
        // The second thread has no replies field, so the rows are also built from thread entries
        // that lack some fields.
        app = new SnsApp(folder.getRoot())
                .answer("api/forum.client.forumDisplay", "{\"forum\":{\"fid\":88,\"gameId\":77,\"name\":\"Dragon Board\"},"
                        + "\"threadList\":[{\"tid\":1,\"subject\":\"Raid tips\",\"authorName\":\"Mira\",\"replies\":2},"
                        + "{\"tid\":2,\"subject\":\"Patch talk\",\"authorName\":\"Olek\"}],"
                        + "\"typeList\":[],\"urlList\":{\"avatar\":\"\"}}")
                .start();
        openThemeList();
        // The wait is for Olek, the later thread's author, so both threads' rows are expected to
        // be on screen before the checks.
        SnsApp.until(() -> app.screen(ThemeListFragment.class) != null
                && SnsApp.texts(app.screen(ThemeListFragment.class).getView()).contains("Olek"));
        ThemeListFragment list = app.screen(ThemeListFragment.class);
        assertNotNull(list);
        List<String> shown = SnsApp.texts(list.getView());
        assertTrue(shown.toString(), shown.contains("Raid tips") && shown.contains("Mira"));
        // Confirms that the list request carried the route's fid, 88.
        assertTrue(app.sent("api/forum.client.forumDisplay", "\"fid\":88"));

        // a thread's title opens the thread's detail
        RecyclerView rows = list.getView().findViewById(R.id.list_view);
        // Only the RecyclerView's attached children are scanned, so the Raid tips row has to be
        // among the laid-out rows; the loop carries on after the click.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.forum_native_theme_text_title);
            if (title != null && "Raid tips".contentEquals(title.getText())) {
                title.performClick();
            }
        }
        SnsApp.until(() -> {
            app.follow();
            return app.screen(PostDetailFragment.class) != null;
        });
        // Raid tips is tid 1 in the answer, so the detail page must have been opened with that tid
        // in its arguments.
        assertEquals(1, app.screen(PostDetailFragment.class).getBundleArguments().getInt("tid"));
    }

    @Test
    public void aThreadLastAnsweredInAnEarlierYearShowsItsFullDate() throws Exception {
        // Set in the default time zone and sent as whole seconds; the milliseconds left over from
        // now are dropped by the division by 1000, and the expected text is this same local time.
        Calendar answered = Calendar.getInstance();
        answered.set(2020, Calendar.MARCH, 5, 10, 20, 0);
        app = new SnsApp(folder.getRoot())
                .answer("api/forum.client.forumDisplay", "{\"forum\":{\"fid\":88,\"gameId\":77,\"name\":\"Dragon Board\"},"
                        + "\"threadList\":[{\"tid\":1,\"subject\":\"Raid tips\",\"authorName\":\"Mira\","
                        + "\"lastPostTime\":" + answered.getTimeInMillis() / 1000 + "}],"
                        + "\"typeList\":[],\"urlList\":{\"avatar\":\"\"}}")
                .start();
        openThemeList();
        SnsApp.until(() -> app.screen(ThemeListFragment.class) != null
                && SnsApp.texts(app.screen(ThemeListFragment.class).getView()).contains("Mira"));
        List<String> shown = SnsApp.texts(app.screen(ThemeListFragment.class).getView());
        // The year is earlier than the run's own year, so the row is expected to show year, date
        // and time in full.
        assertTrue(shown.toString(), shown.contains("2020-03-05 10:20"));
    }

    @Test
    public void aThreadPinnedInTheListShowsItsStamp() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("api/forum.client.forumDisplay", "{\"forum\":{\"fid\":88,\"gameId\":77,\"name\":\"Dragon Board\"},"
                        + "\"threadList\":[{\"tid\":1,\"subject\":\"Raid tips\",\"authorName\":\"Mira\"},"
                        + "{\"tid\":2,\"subject\":\"Prize draw\",\"authorName\":\"Olek\",\"stamp\":2}],"
                        + "\"typeList\":[],\"urlList\":{\"avatar\":\"\"}}")
                .start();
        openThemeList();
        SnsApp.until(() -> app.screen(ThemeListFragment.class) != null
                && SnsApp.texts(app.screen(ThemeListFragment.class).getView()).contains("Prize draw"));
        // the list's pin message for that thread: it moves to the top as a pinned row with its stamp
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_top_thread",
                new BundleBuilder().putInt("tid", 2).create()));
        // The stamp's text comes from the app's own string resource, so the check follows whatever
        // that resource holds.
        String stamp = RuntimeEnvironment.getApplication().getString(R.string.forum_authentication_prize);
        // The stamp appears only once the pin notification has been handled and the rows rebuilt,
        // so this wait orders the checks after it.
        SnsApp.until(() -> SnsApp.texts(app.screen(ThemeListFragment.class).getView()).contains(stamp));
        List<String> shown = SnsApp.texts(app.screen(ThemeListFragment.class).getView());
        // Prize draw came second in the answer, so finding it before Raid tips shows that it moved
        // up.
        assertTrue(shown.toString(), shown.indexOf("Prize draw") < shown.indexOf("Raid tips"));
        assertTrue(shown.toString(), shown.contains(stamp));
    }

    @Test
    public void theForumsPinnedThreadsShowAsPinnedRowsAboveTheOthers() throws Exception {
        // The expected pinned order, Official notice then Prize draw, agrees with both the
        // answer's order and descending displayOrder, so either rule would pass.
        app = new SnsApp(folder.getRoot())
                .answer("api/forum.client.forumDisplay", "{\"forum\":{\"fid\":88,\"gameId\":77,\"name\":\"Dragon Board\"},"
                        + "\"threadList\":[{\"tid\":5,\"subject\":\"Official notice\",\"displayOrder\":2},"
                        + "{\"tid\":6,\"subject\":\"Prize draw\",\"displayOrder\":1},"
                        + "{\"tid\":1,\"subject\":\"Raid tips\",\"authorName\":\"Mira\"}],"
                        + "\"typeList\":[],\"urlList\":{\"avatar\":\"\"}}")
                .start();
        openThemeList();
        SnsApp.until(() -> app.screen(ThemeListFragment.class) != null
                && SnsApp.texts(app.screen(ThemeListFragment.class).getView()).contains("Raid tips"));
        RecyclerView rows = app.screen(ThemeListFragment.class).getView().findViewById(R.id.list_view);
        List<String> pinned = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Pinned rows have their own title view id, so only they add to the list here; plain
            // rows give null.
            TextView title = rows.getChildAt(i).findViewById(R.id.forum_native_theme_text_top_title);
            if (title != null) {
                pinned.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Official notice", "Prize draw"), pinned);
        List<String> shown = SnsApp.texts(rows);
        // Pinned rows are expected above the plain thread, which has no displayOrder.
        assertTrue(shown.toString(), shown.indexOf("Prize draw") < shown.indexOf("Raid tips"));
    }

    @Test
    public void threadListShowsTheErrorStateWhenTheListFails() throws Exception {
        // No forumDisplay answer is registered, so the list request fails.
        app = new SnsApp(folder.getRoot()).start();
        openThemeList();
        // Waits until the state view leaves LOADING, so the assertion sees whichever state the
        // failure settles in.
        SnsApp.until(() -> app.screen(ThemeListFragment.class) != null
                && ((NGStateView) app.screen(ThemeListFragment.class).getView().findViewById(R.id.special_container)).getState() != NGStateView.ViewState.LOADING);
        NGStateView state = app.screen(ThemeListFragment.class).getView().findViewById(R.id.special_container);
        assertEquals(NGStateView.ViewState.ERROR, state.getState());
    }
}
