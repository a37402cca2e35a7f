package cn.brivovia.gamemanager.home.index.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.library.util.AppNavigator;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category rank page as the app's pull-up opens it (AppNavigator's intent, handed to the
 * start-up's pull-up handling, then home's jump to the named page): its filters come from the
 * params, and the served rank and category lists name them and fill the two panels; a rank picked
 * in the rank panel becomes the filter, and that filter's answer shows its games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "categoryranktest")
public class CategoryRankJobTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void pullUpOpensThePageWithItsFiltersNamedFromTheServedLists() throws Exception {
        app.start();
        app.answer("api/game.categoryRank.getList", "{\"rankList\":[{\"tag\":\"yb\",\"name\":\"Monthly\"},"
                + "{\"tag\":\"zxb\",\"name\":\"Newest\"}],\"cateList\":[{\"groupTag\":\"Role play\",\"groupIcon\":\"\","
                + "\"list\":[{\"mark\":\"jsbY\",\"name\":\"Fantasy\"},{\"mark\":\"wx\",\"name\":\"Wuxia\"}]}]}");
        app.answer("api/game.categoryRank.getGameList", "{\"list\":[" + GameScreens.game(6001, "Star Forge") + "]}",
                "{\"currPage\":1,\"totalPage\":1}");

        Application application = RuntimeEnvironment.getApplication();
        AppNavigator.openFragmentClass(CategoryRankFragment.class, new JSONObject("{\"rankTag\":\"zxb\",\"cateTag\":\"wx\",\"gameType\":0}"));
        Intent pullUp = shadowOf(application).getNextStartedActivity();
        StartupHelper.handleLauncherIntent(null, pullUp);
        // home's page (HomeActivity), then the category rank page it opens
        CategoryRankFragment page = null;
        for (int i = 0; i < 10 && page == null; i++) {
            GameScreens.idle(200);
            for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
                FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    page = f instanceof CategoryRankFragment ? (CategoryRankFragment) f : page;
                }
            }
        }
        assertNotNull(page);
        CategoryRankFragment shownPage = page;
        GameScreens.until(() -> shownPage.rankListLayout.getChildCount() > 0);
        assertEquals("zxb", page.rankTag);
        assertEquals("wx", page.cateTag);
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Newest") && shown.contains("Wuxia"));
        // the category panel, opened by its button: the "all" button, then the served group with its categories
        page.getView().findViewById(R.id.category_rank_relative_button_category).performClick();
        View categoryPanel = page.getView().findViewById(R.id.category_rank_relative_black_category);
        GameScreens.until(() -> GameScreens.texts(categoryPanel).contains("Fantasy"));
        shown = GameScreens.texts(categoryPanel);
        assertTrue(shown.toString(), shown.contains("Role play") && shown.contains("Fantasy"));

        // picking another rank in the rank panel closes it and filters the list by that rank
        page.getView().findViewById(R.id.category_rank_relative_button_rank).performClick();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.category_rank_relative_black_rank).getVisibility());
        find(page.rankListLayout, "Monthly").performClick();
        assertEquals("yb", page.rankTag);
        assertEquals(View.GONE, page.getView().findViewById(R.id.category_rank_relative_black_rank).getVisibility());
        assertEquals("Monthly", ((TextView) page.getView().findViewById(R.id.category_rank_text_rank)).getText().toString());
        assertEquals(1, page.requestsByKey.get("wxyb0").size());

        // that filter's games, as the API server answers them
        RecyclerView list = page.recyclerView.getRecyclerView();
        GameScreens.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2000);
            return GameScreens.texts(list).contains("Star Forge");
        });
        assertTrue(GameScreens.texts(list).toString(), GameScreens.texts(list).contains("Star Forge"));

        // the single-game box asks for single games only
        page.singleGameCheckBox.performClick();
        assertEquals(1, page.requestsByKey.get("wxyb1").get(0).getRequest().getInt("gameType"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
