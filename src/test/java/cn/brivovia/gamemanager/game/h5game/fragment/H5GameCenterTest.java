/*
 * Opens the H5 game centre through the "xyx" page type with a "url" argument pointing at the
 * rule's server, then searches the fragment's view tree for its WebView and checks the URL that
 * view last loaded. A second test gives an ExitShortcutImageListener, built over a new exit
 * dialog, a finished icon bitmap and expects the shortcut-created toast.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.brivovia.gamemanager.game.GameScreens;
import elritia.wk.R;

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
        // The page URL is URL-encoded because it travels inside the "url=" argument string; the
        // assert at the end compares against the same URL unencoded.
        app.start().openPageType("xyx", H5GameCenterFragment.class.getName() + "[url:s]",
                "url=" + java.net.URLEncoder.encode(app.server.baseUrl() + "/web/h5center.html", "UTF-8"));
        H5GameCenterFragment page = app.screen(H5GameCenterFragment.class);
        assertNotNull(page);
        // find returns the first WebView in depth-first order, or null when the tree holds none,
        // which the next assert rejects.
        WebView web = find(page.getView());
        assertNotNull(web);
        assertEquals(app.server.baseUrl() + "/web/h5center.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anIconThatComesAfterTheExitDialogClosedStillAddsTheShortcut() {
        app.start();
        // the user closed the exit dialog before the game's icon came
        new ExitShortcutImageListener(new H5GameExitConfirmDialogFragment(), "Mini Game", app.server.baseUrl() + "/web/mini.html", 1)
                .onLoadingComplete(null, null, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The expected text is read from the app's own string resource, so the check holds in
        // whatever language that resource is written.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shortcut_created), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Recursive depth-first search: a WebView returns itself, a ViewGroup returns the first
     * non-null result among its children in order, and any other view returns null.
     */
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
