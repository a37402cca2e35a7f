package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.modules.forum.model.pojo.ForumChildFavForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumItem;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The followed boards page as the fav card's "more" opens it: a board's card shows its game's name,
 * and a finger's tap on the name opens that game's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "favforumjobtest") // a class loader of its own: the game page it opens stays registered with the framework
public class FavForumJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void tappingTheGameNameOpensTheGame() throws Exception {
        app = new SnsApp(folder.getRoot()).start();
        ForumChildFavForumPanel panel = new ForumChildFavForumPanel();
        panel.setForumItemList(Collections.singletonList(ForumItem.parse(new JSONObject(
                "{\"fid\":5981,\"gameId\":1001,\"name\":\"Star Saga\",\"description\":\"RPG\",\"favs\":12,\"threads\":34}"))));
        Bundle args = new Bundle();
        args.putParcelable("bundle_data", panel);
        Framework.getInstance().getEnvironment().startFragment(FavForumFragment.class.getName(), args);
        FavForumFragment page = app.shown(FavForumFragment.class);
        SnsApp.until(() -> page.getView().findViewById(R.id.tvAppName) != null);
        TextView name = page.getView().findViewById(R.id.tvAppName);
        assertEquals("Star Saga", name.getText().toString());

        SnsApp.tap(name);
        assertNotNull(app.shown(GameDetailNativePage.class));
    }
}
