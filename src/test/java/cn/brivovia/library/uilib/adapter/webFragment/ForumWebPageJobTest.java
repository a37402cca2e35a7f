/*
 * Starts the SnsApp harness in a temporary folder, opens a share link whose pageType has no native
 * page, and waits until a ForumWebPageFragment is on screen. One test checks that the page's
 * content container sits inside a PtrFrameLayout. The other releases and restores the page's
 * resources, then counts the BrowserTab children of that container. The harness is stopped after
 * each test.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A web link the app has no native page for, opened through the URL jump from the app's start: the
 * forum web page shows, its page under a pull-to-refresh frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumWebPageJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void webLinkOpensTheForumWebPage() throws Exception {
        // The pageType value matches no native page, so the link falls through to the forum web
        // page.
        app = new SnsApp(folder.getRoot()).start()
                .open("https://web.gamehub.example/share?pageType=no_such_page&id=1");
        // The page opens asynchronously, so the test polls until the harness can find it before
        // reading it.
        SnsApp.until(() -> app.screen(ForumWebPageFragment.class) != null);
        ForumWebPageFragment page = app.screen(ForumWebPageFragment.class);
        assertNotNull(page);
        View frame = page.getView().findViewById(R.id.ptr_layout);
        assertTrue(String.valueOf(frame), frame instanceof PtrFrameLayout);
        assertNotNull(frame.findViewById(R.id.content_container));
    }

    @Test
    public void aReleasedAndRestoredPageShowsOnlyItsNewWebView() throws Exception {
        app = new SnsApp(folder.getRoot()).start()
                .open("https://web.gamehub.example/share?pageType=no_such_page&id=1");
        SnsApp.until(() -> app.screen(ForumWebPageFragment.class) != null);
        ForumWebPageFragment page = app.screen(ForumWebPageFragment.class);
        // Both calls must report success, so the count below follows a real release and restore.
        assertTrue(page.tryReleaseRes());
        assertTrue(page.tryRestoreRes());
        ViewGroup content = page.getView().findViewById(R.id.content_container);
        // Only BrowserTab children are counted, so other views in the container don't affect the
        // result. Exactly one means the restore did not leave the old tab beside its new one.
        int tabs = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            tabs += content.getChildAt(i) instanceof BrowserTab ? 1 : 0;
        }
        assertEquals(1, tabs);
    }
}
