/*
 * Both tests answer the category navigations with one type 1 entry named "Picks", open
 * HomeFragment, click its categories button and wait for that title in CategoryTabFragment. The
 * first checks that a tap opens RecommendCategoryFragment with a recycler view; the second answers
 * the recommend info with one category holding one game, then swaps in an empty answer and taps
 * again, expecting a new fragment that still shows the game. find performs a depth-first search
 * for a TextView with exactly the given text.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import elritia.wk.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

/**
 * The older home's 分类 tab: a tap on a recommend-type navigation title opens the recommend
 * categories list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "recommendcategorypagetest")
public class RecommendCategoryPageTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void theRecommendTitleOpensTheRecommendList() throws Exception {
        app.answer("api/game.category.getNavigations", "{\"list\":[{\"type\":1,\"name\":\"Picks\"}]}");
        app.start().open(HomeFragment.class, null).click(R.id.rb_bottom_categories);
        CategoryTabFragment tabs = app.shown(CategoryTabFragment.class);
        // The title shows only once the navigations answer has been bound, so the tap waits for
        // it.
        GameScreens.until(() -> find(tabs.getView(), "Picks") != null);
        find(tabs.getView(), "Picks").performClick();
        RecommendCategoryFragment page = app.shown(RecommendCategoryFragment.class);
        assertNotNull(page);
        assertNotNull(page.getRecyclerView());
    }

    @Test
    public void theRecommendListShowsTheServersAnswerAndKeepsItForTheNextVisit() throws Exception {
        app.answer("api/game.category.getNavigations", "{\"list\":[{\"type\":1,\"name\":\"Picks\"}]}");
        // The page info marks the recommend list as page 1 of 1.
        app.answer("api/game.category.getInfoV4", "{\"list\":[{\"cateType\":2,\"name\":\"Puzzle\",\"subGameList\":["
                + GameScreens.game(1001, "Gem Quest") + "]}]}", "{\"currPage\":1,\"totalPage\":1}");
        app.start().open(HomeFragment.class, null).click(R.id.rb_bottom_categories);
        CategoryTabFragment tabs = app.shown(CategoryTabFragment.class);
        GameScreens.until(() -> find(tabs.getView(), "Picks") != null);
        find(tabs.getView(), "Picks").performClick();
        RecommendCategoryFragment first = app.shown(RecommendCategoryFragment.class);
        GameScreens.until(() -> find(first.getView(), "Gem Quest") != null);
        assertNotNull(find(first.getView(), "Gem Quest"));
        // the next visit is served from the cache, not from the server's new (empty) answer
        app.answer("api/game.category.getInfoV4", "{\"list\":[]}");
        find(tabs.getView(), "Picks").performClick();
        // The wait needs both a different fragment instance and the game in its view, so the first
        // fragment still showing the game cannot satisfy it.
        GameScreens.until(() -> app.screen(RecommendCategoryFragment.class) != first
                && find(app.screen(RecommendCategoryFragment.class).getView(), "Gem Quest") != null);
        assertNotNull(find(app.screen(RecommendCategoryFragment.class).getView(), "Gem Quest"));
        // assertNotSame confirms the second tap built a fresh fragment instead of showing the
        // first one again.
        assertNotSame(first, app.screen(RecommendCategoryFragment.class));
    }

    /**
     * Matches the whole text with contentEquals, so "Picks" would not match a longer label such as
     * "Top Picks"; returns the first match in depth-first order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group runs no
        // iterations and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
