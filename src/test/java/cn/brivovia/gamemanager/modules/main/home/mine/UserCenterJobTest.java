package cn.brivovia.gamemanager.modules.main.home.mine;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.FavoriteFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyGameFragment;
import cn.brivovia.im.SignedIn;
import elritia.wk.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mine tab of a signed-in user: the reserved games as rows, and a tools-grid title that a finger taps opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "usercenterjobtest")
public class UserCenterJobTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @After
    public void tearDown() throws Exception {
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
        GameScreens.tap(tools.getChildAt(0).findViewById(R.id.tools_tv_title));
        assertNotNull(app.shown(FavoriteFragment.class));
    }
}
