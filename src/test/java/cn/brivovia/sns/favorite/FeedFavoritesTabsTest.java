package cn.brivovia.sns.favorite;

import android.os.Bundle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older favourites as the framework opens them: feed, thread and article tabs; the feed tab
 * pages through the list presenter and, when its list can't be had (the gateway's encrypted
 * request has no keys here), shows its error state.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFavoritesTabsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void feedTabShowsItsErrorWhenTheListFails() throws Exception {
        app = new SnsApp(folder.getRoot()).start();
        Framework.getInstance().getEnvironment().startFragment(FavoriteFragment.class.getName(), new Bundle());
        app.shown(FeedFavoriteFragment.class);
        SnsApp.until(() -> app.screen(FeedFavoriteFragment.class) != null
                && app.screen(FeedFavoriteFragment.class).getStateView().getState() == NGStateView.ViewState.ERROR);
        FavoriteFragment favorites = app.screen(FavoriteFragment.class);
        assertNotNull(favorites);
        assertTrue(SnsApp.texts(favorites.getView()).contains(favorites.getString(R.string.feed)));
        assertTrue(SnsApp.texts(favorites.getView()).contains(favorites.getString(R.string.thread)));
        assertEquals(NGStateView.ViewState.ERROR, app.screen(FeedFavoriteFragment.class).getStateView().getState());
    }
}
