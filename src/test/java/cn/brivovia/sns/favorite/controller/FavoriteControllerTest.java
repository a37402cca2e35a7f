package cn.brivovia.sns.favorite.controller;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.modules.main.home.mine.fragment.FavoriteFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.SnsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Favourites from the app's start: a web page's favourite and its removal (the messages the web page
 * fragment sends), and the title menu's way into the favourites screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<Bundle> send(String message, Bundle args) {
        final List<Bundle> results = new ArrayList<>();
        Framework.getInstance().getEnvironment().sendMessageForResult(message, args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                results.add(bundle);
            }
        });
        SnsApp.until(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void webPageFavouriteAnswersFalseWhenTheRequestFails() throws Exception {
        // the gateway's request encryption has no keys here (security guard stand-in), so the
        // request takes the network layer's error path and the page is told "result" false
        Bundle args = new Bundle();
        args.putInt("resourceType", 2);
        args.putString("bundle_data", "{\"resourceId\":\"a1\",\"resourceType\":2}");

        List<Bundle> failed = send("favorite_add", args);
        assertEquals(1, failed.size());
        assertTrue(!failed.get(0).getBoolean("result"));
    }

    @Test
    public void titleMenuOpensTheFavourites() {
        Framework.getInstance().getEnvironment().sendMessage("favorite_enter_favorite_fragment", new Bundle());
        assertNotNull(app.shown(FavoriteFragment.class));
    }
}
