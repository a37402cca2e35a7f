/*
 * Covers the mine tab reached by btn_home_4, with a signed-in user and canned answers for its
 * lists and tools grid, plus one direct call to MyGameListHelper. Tests read results from
 * on-screen texts, from which fragment is shown, or from an adapter's data list. A real sequence
 * of touch events drags the page, after which each of three ViewPager pages is checked for its
 * visible names.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.fragment.ContentLiteListFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.FavoriteFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyGameFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.util.MyGameListHelper;
import cn.brivovia.im.SignedIn;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The mine tab of a signed-in user: the reserved games as rows, a tools-grid title that a finger taps opens its page, and the header that a finger scrolls away leaves each list its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "usercenterjobtest")
public class UserCenterJobTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @After
    public void tearDown() throws Exception {
        // Signing out after each test keeps the as42 sign-in from carrying into the next test,
        // including one that never signs in.
        SignedIn.out();
    }

    @Test
    public void reservedGamesShowAsRowsAndAToolTitleTapOpensItsPage() throws Exception {
        SignedIn.as42();
        app
                .answer("mtop.brivovia.cscore.user.reserve.list", "{\"list\":[{\"gameInfo\":" + GameScreens.game(1001, "Star River")
                        + "}],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.userHome.listUserService", "{\"lastModifyTime\":1,\"list\":["
                        + "{\"code\":\"fav\",\"name\":\"Favourites\",\"url\":\"brivovia://web.gamehub.example/share?pageType=my_favorites\"}]}");
        app.start().click(R.id.btn_home_4);
        View mine = app.shown(UserCenterFragment.class).getView();
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        GameScreens.until(() -> app.screen(MyGameFragment.class) != null
                && GameScreens.texts(app.screen(MyGameFragment.class).getView()).contains("Star River"));
        assertTrue(GameScreens.texts(app.screen(MyGameFragment.class).getView()).toString(),
                GameScreens.texts(app.screen(MyGameFragment.class).getView()).contains("Star River"));

        RecyclerView tools = mine.findViewById(R.id.user_tools_recycleview);
        GameScreens.until(() -> GameScreens.texts(tools).contains("Favourites"));
        // The first tools child is the Favourites entry. Tapping its title should follow the
        // entry's url to the my_favorites page.
        GameScreens.tap(tools.getChildAt(0).findViewById(R.id.tools_tv_title));
        assertNotNull(app.shown(FavoriteFragment.class));
    }

    @Test
    public void aFingerScrollsTheHeaderAwayAndEachListShowsTwoRows() throws Exception {
        SignedIn.as42();
        // Both lists and the related-info answer carry the same two games in the same order, so
        // every page is expected to show Star River, then Moon Gate.
        String two = "[{\"gameInfo\":" + GameScreens.game(1001, "Star River") + "},{\"gameInfo\":" + GameScreens.game(1002, "Moon Gate") + "}]";
        app
                .answer("mtop.brivovia.cscore.user.reserve.list", "{\"list\":" + two + ",\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.user.followgame.list", "{\"list\":" + two + ",\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.game.basic.getGameRelatedInfoV3", "{\"list\":["
                        + "{\"gameId\":1001,\"gameName\":\"Star River\",\"packageName\":\"com.example.g1001\",\"gameInfo\":" + GameScreens.game(1001, "Star River") + "},"
                        + "{\"gameId\":1002,\"gameName\":\"Moon Gate\",\"packageName\":\"com.example.g1002\",\"gameInfo\":" + GameScreens.game(1002, "Moon Gate") + "}]}");
        app.start().click(R.id.btn_home_4);
        View mine = app.shown(UserCenterFragment.class).getView();
        // idle(1000) lets the answers load before the drag starts.
        GameScreens.idle(1000);

        // a finger drags the page up: the header with its tools scrolls away, the tab strip and the list stay
        View window = mine.getRootView();
        // All events share the down time t0. Each move advances the shadow clock by 30 ms and
        // rises 32 px, so ten moves take y from 340 to 20 over 300 ms, and the up event lands at
        // that same y of 20.
        long t0 = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 160, 340, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(30));
            window.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 160, 340 - 32 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 160, 20, 0));
        GameScreens.idle(500);

        ViewPager pager = mine.findViewById(R.id.view_pager);
        // setCurrentItem(tab, false) switches pages without animation. shownNames counts only name
        // views that are on screen, so two rows of the list must be visible below the header.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab, false);
            GameScreens.until(() -> shownNames(pager).size() >= 2);
            assertEquals("tab " + tab, "[Star River, Moon Gate]", shownNames(pager).toString());
        }
    }

    @Test
    public void noInstalledGameMatchesAnotherGamesId() {
        InstalledGameVo game = new InstalledGameVo();
        game.gameId = 1001;
        // The only installed game has id 1001, so a search for 1002 must return null rather than
        // another item.
        assertNull(MyGameListHelper.findMatchingItem(Collections.singletonList(game), 1002));
    }

    @Test
    public void aDeleteThatTheServerRefusesKeepsTheFavouriteVideo() throws Exception {
        SignedIn.as42();
        // batchDelete answers success false, so the delete is refused and the one favourite video
        // must stay.
        app
                .answer("mtop.brivovia.cscore.user.favorites.listVideo", "{\"list\":[{\"favoriteItem\":{\"favoriteId\":\"f1\"},"
                        + "\"contentDetail\":{\"contentId\":\"c1\",\"title\":\"Clip one\"}}],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.user.favorites.batchDelete", "{\"success\":false}");
        app.start().open("brivovia://web.gamehub.example/share?pageType=my_favorites");
        View favourites = app.shown(FavoriteFragment.class).getView();
        GameScreens.until(() -> app.screen(ContentLiteListFragment.class) != null
                && app.screen(ContentLiteListFragment.class).getAdapter().getDataList().size() == 1);
        // The edit icon, select-all and delete taps are made in that order. The confirm button
        // btn_ok is then clicked directly on the latest dialog.
        GameScreens.tap(favourites.findViewById(R.id.uikit_right_icon1));
        GameScreens.tap(favourites.findViewById(R.id.iv_select_all));
        GameScreens.tap(favourites.findViewById(R.id.tv_del_favorite));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        GameScreens.idle(1000);
        // After idle(1000), the adapter's data list must still hold exactly one item.
        assertEquals(1, app.screen(ContentLiteListFragment.class).getAdapter().getDataList().size());
    }

    /** The game names that the pager's page on the screen shows. */
    private static List<String> shownNames(View view) {
        List<String> names = new ArrayList<>();
        // A name counts only when its view has the id tvAppName and getGlobalVisibleRect reports
        // some part of it on screen. Rows on pager pages off screen, or rows scrolled out of view,
        // are left out.
        if (view.getId() == R.id.tvAppName && view.getGlobalVisibleRect(new Rect())) {
            names.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order after the view itself, so names come out in layout
        // order. The instanceof check in the loop condition ends the loop at once for plain views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            names.addAll(shownNames(((ViewGroup) view).getChildAt(i)));
        }
        return names;
    }
}
