/*
 * Binds single intro-tab row holders directly to inflated layouts and checks what they show or do
 * afterwards. Each test calls app.start() first, and only then builds its holder from the
 * application's LayoutInflater.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.view.LayoutInflater;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.detail.fragment.GameDetailFragment;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Rows of the game detail's intro tab, bound as its lists bind them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameIntroItemsTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void aPlayerVideoWithNoUserShowsNoEarlierUsersName() {
        app.start();
        GameIntroPlayerVideoItemViewHolder holder = new GameIntroPlayerVideoItemViewHolder(LayoutInflater.from(
                RuntimeEnvironment.getApplication()).inflate(R.layout.layout_game_intro_player_video_item, null));
        Content withUser = new Content();
        withUser.user = new User();
        withUser.user.nickName = "Olek";
        // The first bind fills tv_user_name with a name, so the empty string checked below can
        // only come from the second bind clearing it.
        holder.bindData(withUser);
        // the recycled row gets a video whose author is unknown
        holder.bindData(new Content());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aTapOnARelatedGameOpensItsDetail() throws Exception {
        app.start();
        GameIntroRelatedGameItemViewHolder holder = new GameIntroRelatedGameItemViewHolder(LayoutInflater.from(
                RuntimeEnvironment.getApplication()).inflate(R.layout.layout_game_intro_related_game_item, null));
        // The handler is attached before binding and clicking, so the click has a listener to go
        // to. The game is parsed from the rule's JSON for id 1002, and the click must leave
        // GameDetailFragment shown.
        holder.setListener(new GameIntroRelatedGameHandler());
        holder.bindData(Game.parse(new JSONObject(GameScreens.game(1002, "Moon Racer"))));
        holder.itemView.performClick();
        assertNotNull(app.shown(GameDetailFragment.class));
    }
}
