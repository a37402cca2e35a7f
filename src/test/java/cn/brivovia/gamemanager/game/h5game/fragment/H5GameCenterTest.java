package cn.brivovia.gamemanager.game.h5game.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.game.GameScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The H5 game centre opened from a page type of the server's config, its page loaded in the web view. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "h5gamecentertest")
public class H5GameCenterTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void opensTheGameCentrePage() throws Exception {
        app.start().openPageType("xyx", H5GameCenterFragment.class.getName() + "[url:s]",
                "url=" + java.net.URLEncoder.encode(app.server.baseUrl() + "/web/h5center.html", "UTF-8"));
        H5GameCenterFragment page = app.screen(H5GameCenterFragment.class);
        assertNotNull(page);
        WebView web = find(page.getView());
        assertNotNull(web);
        assertEquals(app.server.baseUrl() + "/web/h5center.html", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }
}
