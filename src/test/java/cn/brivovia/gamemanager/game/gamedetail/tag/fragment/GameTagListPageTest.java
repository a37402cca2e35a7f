/*
 * Builds two tags from JSON, opens the tag list fragment with them, a title and a game id, and
 * waits until the second tag's name is shown. Both tag names must then appear in the page's texts.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.fragment;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import static org.junit.Assert.assertTrue;

/**
 * A game's tag list, opened as the older game detail's intro card opens it from its tags' "more":
 * one row a tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gametaglistpagetest")
public class GameTagListPageTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void listsTheGamesTags() throws Exception {
        // Tag ids 1 and 2 with distinct names, so each row can be told apart by its text.
        List<GameTag> tags = GameTag.parse(new JSONArray("[{\"tagId\":1,\"tagName\":\"Puzzle\"},{\"tagId\":2,\"tagName\":\"Casual\"}]"));
        // The raw ArrayList cast holds only if GameTag.parse returns an ArrayList; any other List
        // would throw ClassCastException here.
        app.start().open(GameTagListFragment.class, new BundleBuilder().putList("game_tag_list", (java.util.ArrayList) tags)
                .putString("title", "Main Game").putInt("game_id", 1001).bundle);
        GameTagListFragment page = app.shown(GameTagListFragment.class);
        // The test waits on the last tag's name, so the first tag's row is checked only after the
        // whole list has been bound.
        GameScreens.until(() -> GameScreens.texts(page.getView()).contains("Casual"));
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Puzzle") && shown.contains("Casual"));
    }
}
