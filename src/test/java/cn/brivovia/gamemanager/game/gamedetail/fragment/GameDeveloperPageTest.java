/*
 * Opens the developer's other-games fragment with a parsed game under "bundle_data" and a
 * recommend list answered with one game. The test checks that the fragment kept the game it was
 * given and that its adapter then holds exactly the answered game.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.base.pojo.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The developer's other games, opened as the game detail's developer card opens it (the game under
 * "bundle_data"); the list shows the recommend list that the API server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gamedeveloperpagetest")
public class GameDeveloperPageTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void showsTheOtherGamesOfTheDeveloper() throws Exception {
        app.answer("api/game.recommend.getGameList", "{\"gameList\":[" + GameScreens.game(1002, "Sister Game") + "]}");
        Bundle args = new Bundle();
        // The game is parsed from the same JSON helper the server answers use, so its id 1001 can
        // be checked against what the fragment reads.
        args.putParcelable("bundle_data", Game.parse(new JSONObject(GameScreens.game(1001, "Main Game"))));
        app.start().open(GameDeveloperFragment.class, args);
        GameDeveloperFragment page = app.screen(GameDeveloperFragment.class);
        assertNotNull(page);
        assertEquals(1001, page.game.getGameId());

        // The adapter is created only after the list loads, so the test waits for it before
        // counting items.
        GameScreens.until(() -> page.adapter != null);
        assertEquals(1, page.adapter.getItemCount());
        // The single row must be the answered game, 1002, not the game the page was opened for.
        assertEquals("Sister Game", page.adapter.items.get(0).getGameName());
    }
}
