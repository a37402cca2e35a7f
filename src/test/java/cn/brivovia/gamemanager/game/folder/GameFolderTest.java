/*
 * Checks that the game folder activity, launched with a plain main intent after the app starts,
 * shows the titles of both its sections in full. Each title view is found inside its own section
 * container, and both must pass the whole-visibility check in shownWhole.
 */
package cn.brivovia.gamemanager.game.folder;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.brivovia.gamemanager.game.GameScreens;
import elritia.wk.R;

import static org.junit.Assert.assertTrue;

/** The game folder that its home-screen shortcut opens: 我的游戏 and 猜你喜欢 are both on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gamefoldertest")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameFolderTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void folderShowsMyGamesAndGamesYouMayLike() {
        app.start();
        // The activity is created, started and made visible so that its views are laid out and
        // attached before their visible rectangles are measured.
        GameFolderActivity folder = Robolectric.buildActivity(GameFolderActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        GameScreens.idle(500);
        assertTrue("我的游戏", shownWhole(folder.findViewById(R.id.install_game_v).findViewById(R.id.game_title)));
        assertTrue("猜你喜欢", shownWhole(folder.findViewById(R.id.recommend_game_v).findViewById(R.id.game_title)));
    }

    /**
     * True only when the view is at least partly on screen and its visible height equals its full
     * height: a 48-pixel title with 20 pixels clipped off gives 28 != 48, so false. The height
     * check rejects a view laid out with zero height, whose empty visible area would otherwise
     * match.
     */
    private static boolean shownWhole(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0;
    }
}
