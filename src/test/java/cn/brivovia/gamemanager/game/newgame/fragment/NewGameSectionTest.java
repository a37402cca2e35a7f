/*
 * The first test answers the section layout with two panels, a type 9 rank panel holding two ranks
 * and a type 3 entrance panel holding two entries, opens NewGameHomeFragment and drives the rank
 * card: its second rank button must show the second rank's game, and its more button must switch
 * the home to tab index 3. The second test answers the rank list API, taps the tab labelled 新游榜
 * and checks the rank detail lists the game while the second tab strip stays GONE.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The new-game page's first tab (the section list) with the rank and entrance panels that the API
 * server answers, and its rank tab listing the games of the rank list.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so the entrance card shows below the rank card without scrolling
@Config(instrumentedPackages = "newgamesectiontest", qualifiers = "h1200dp")
public class NewGameSectionTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void rankCardSwitchesRanksAndItsMoreOpensTheRankTab() throws Exception {
        // Each panel carries a type, a stat tag and its data; the rank panel's entries pair a
        // rankTag and title with their games, and the entrance entries have empty url strings.
        String panels = "[{\"type\":9,\"stat\":\"bd\",\"title\":\"rank\",\"data\":{\"list\":["
                + "{\"rankTag\":\"hot\",\"title\":\"Hot Rank\",\"games\":[" + GameScreens.game(5001, "Rank One") + "]},"
                + "{\"rankTag\":\"new\",\"title\":\"New Rank\",\"games\":[" + GameScreens.game(5002, "Rank Two") + "]}]}},"
                + "{\"type\":3,\"stat\":\"rk\",\"data\":{\"list\":[{\"title\":\"Open Servers\",\"subTitle\":\"today\",\"url\":\"\"},"
                + "{\"title\":\"Gift Box\",\"subTitle\":\"free\",\"url\":\"\"}]}}]";
        app.answer("api/layout.game.getNewGameSection", "{\"list\":" + panels + "}", "{\"currPage\":1,\"totalPage\":1}");
        app.start().open(NewGameHomeFragment.class, null);
        SectionFragment page = app.screen(SectionFragment.class);
        // "Gift Box" is the entrance panel's last entry, so waiting for it means both panels are
        // bound before the texts are read.
        GameScreens.until(() -> GameScreens.texts(page.getView()).contains("Gift Box"));
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Hot Rank") && shown.contains("Rank One") && shown.contains("Open Servers"));

        // Child 0 of the recycler view is the rank card, since the rank panel comes first in the
        // answer.
        View card = page.getRecyclerView().getChildAt(0);
        card.findViewById(R.id.rb_rank_tab_two).performClick();
        // Texts are read from the card alone, so the wait proves the card itself switched to the
        // second rank's game.
        GameScreens.until(() -> GameScreens.texts(card).contains("Rank Two"));
        assertTrue(GameScreens.texts(card).toString(), GameScreens.texts(card).contains("Rank Two"));

        card.findViewById(R.id.new_game_rank_more).performClick();
        // The home fragment is looked up again on each poll, and the wait needs it present with
        // selectedIndex at 3.
        GameScreens.until(() -> app.screen(NewGameHomeFragment.class) != null && app.screen(NewGameHomeFragment.class).selectedIndex == 3);
        assertEquals(3, app.screen(NewGameHomeFragment.class).selectedIndex);
    }

    @Test
    public void rankTabTappedListsTheAnsweredGames() throws Exception {
        app.answer("api/game.rank.list", "{\"list\":[" + GameScreens.game(5001, "Rank One") + "]}", "{\"currPage\":1,\"totalPage\":1}");
        app.start().open(NewGameHomeFragment.class, null);
        ArrayList<View> tab = new ArrayList<>();
        // findViewsWithText collects every view whose text contains 新游榜; the first match is taken
        // as the tab to tap.
        app.screen(NewGameHomeFragment.class).getView().findViewsWithText(tab, "新游榜", View.FIND_VIEWS_WITH_TEXT);
        SnsApp.tap(tab.get(0));
        // The rank detail fragment is read from the shown screen after the tap.
        NewGameRankDetailFragment rank = app.shown(NewGameRankDetailFragment.class);
        GameScreens.until(() -> GameScreens.texts(rank.getView()).contains("Rank One"));
        assertTrue(GameScreens.texts(rank.getView()).toString(), GameScreens.texts(rank.getView()).contains("Rank One"));
        // the second strip of rank tabs shows only once the header collapses
        assertEquals(View.GONE, app.screen(NewGameRankHomeFragment.class).getView().findViewById(R.id.tab_second).getVisibility());
    }
}
