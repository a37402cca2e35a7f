/*
 * Drives the search page through SnsApp. Each test builds an app on a fresh temporary folder,
 * stubs the suggestion endpoint where it needs one, starts it, taps home's search view and waits
 * for SearchControllerFragment. Setting text in etSearch triggers the suggestion request. The
 * tests then wait on the shown texts, tap a suggestion row or the search button, and check which
 * result fragments appear and what the bar holds. The last test checks back handling through the
 * top activity, and @After stops each test's app.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Search from home's top bar: typed text brings the suggestions the API server answers, and the
 * search button, tapped, opens the result tabs for that keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    /**
     * Gives each test an empty folder as its app's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        // Stops the app this test assigned, so the next test starts its own.
        app.stop();
    }

    @Test
    public void typedTextShowsSuggestionsAndSearchOpensTheResults() throws Exception {
        // The stubbed answer lists Star River before Star Forge, and later checks rely on that
        // order.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.search.listAssociateWord", "{\"list\":[{\"name\":\"Star River\"},{\"name\":\"Star Forge\"}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        app.click(R.id.search_view);
        // Tapping the search view opens the page asynchronously, so the test polls for
        // SearchControllerFragment before using its view.
        SnsApp.until(() -> app.screen(SearchControllerFragment.class) != null);
        SearchControllerFragment bar = app.screen(SearchControllerFragment.class);
        assertNotNull(bar);

        ((EditText) bar.getView().findViewById(R.id.etSearch)).setText("Star");
        // Waiting for the second word, and not just the fragment, means the list is filled from
        // the answer before the first word is checked.
        SnsApp.until(() -> app.screen(SearchAutoCompleteFragment.class) != null
                && SnsApp.texts(app.screen(SearchAutoCompleteFragment.class).getView()).contains("Star Forge"));
        assertTrue(SnsApp.texts(app.screen(SearchAutoCompleteFragment.class).getView()).contains("Star River"));
        // Confirms that the suggestion request carried the typed text as its keyword.
        assertTrue(app.sent("mtop.brivovia.cscore.search.listAssociateWord", "\"keyword\":\"Star\""));

        SnsApp.tap(bar.getView().findViewById(R.id.btnSearch));
        // Once the web fragment is present, the two result fragments are checked as well.
        SnsApp.until(() -> app.screen(WebViewFragment.class) != null);
        assertNotNull(app.screen(SearchMultiResultFragment.class));
        assertNotNull(app.screen(SearchBrowserTabFragment.class));
        // The result page's address comes from the web fragment's "url" argument and must carry
        // the keyword.
        String url = app.screen(WebViewFragment.class).getBundleArguments().getString("url");
        assertTrue(url, url.contains("Star"));
    }

    @Test
    public void aTappedSuggestionFillsTheBarAndSearchesIt() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.search.listAssociateWord", "{\"list\":[{\"name\":\"Star River\"},{\"name\":\"Star Forge\"}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        app.click(R.id.search_view);
        SnsApp.until(() -> app.screen(SearchControllerFragment.class) != null);
        SearchControllerFragment bar = app.screen(SearchControllerFragment.class);
        ((EditText) bar.getView().findViewById(R.id.etSearch)).setText("Star");
        SnsApp.until(() -> app.screen(SearchAutoCompleteFragment.class) != null
                && SnsApp.texts(app.screen(SearchAutoCompleteFragment.class).getView()).contains("Star Forge"));

        RecyclerView rows = app.screen(SearchAutoCompleteFragment.class).getView().findViewById(R.id.lv_auto_complete_suggestions);
        // Row 0 is Star River, the first entry of the stubbed list.
        rows.getChildAt(0).performClick();
        SnsApp.until(() -> app.screen(WebViewFragment.class) != null);
        assertNotNull(app.screen(SearchMultiResultFragment.class));
        // The bar takes the tapped word in place of the typed "Star".
        assertEquals("Star River", ((EditText) bar.getView().findViewById(R.id.etSearch)).getText().toString());
    }

    @Test
    public void aTappedSourceTypeTwoSuggestionOpensTheResultsOnTheSecondTab() throws Exception {
        // The answer holds a single word with wordSourceType 2, so row 0 is that word.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.search.listAssociateWord", "{\"list\":[{\"name\":\"Star Talk\",\"wordSourceType\":2}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        app.click(R.id.search_view);
        SnsApp.until(() -> app.screen(SearchControllerFragment.class) != null);
        SearchControllerFragment bar = app.screen(SearchControllerFragment.class);
        ((EditText) bar.getView().findViewById(R.id.etSearch)).setText("Star");
        SnsApp.until(() -> app.screen(SearchAutoCompleteFragment.class) != null
                && SnsApp.texts(app.screen(SearchAutoCompleteFragment.class).getView()).contains("Star Talk"));

        RecyclerView rows = app.screen(SearchAutoCompleteFragment.class).getView().findViewById(R.id.lv_auto_complete_suggestions);
        rows.getChildAt(0).performClick();
        // The pager is polled too, because the fragment can be found before its viewPager field is
        // set; getCurrentItem counts from 0, so 1 is the second tab.
        SnsApp.until(() -> app.screen(SearchMultiResultFragment.class) != null
                && app.screen(SearchMultiResultFragment.class).viewPager != null);
        // a word of source type 2 opens its results on the second tab
        assertEquals(1, app.screen(SearchMultiResultFragment.class).viewPager.getCurrentItem());
    }

    @Test
    public void backFromTheSearchPageReturnsHomeAndBackOnHomeLeaves() throws Exception {
        // No answers are stubbed, since only navigation is checked.
        app = new SnsApp(folder.getRoot()).start();
        app.click(R.id.search_view);
        SnsApp.until(() -> app.screen(SearchControllerFragment.class) != null);

        app.top.onBackPressed();
        // the page slides out over the frames drawn, then pops
        View decor = app.top.getWindow().getDecorView();
        // The canvas is only a target for decor.draw during the wait. Its bitmap takes the decor's
        // size, and Bitmap.createBitmap rejects a zero width or height.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        SnsApp.until(() -> {
            decor.draw(frame);
            return app.screen(SearchControllerFragment.class) == null;
        });
        assertNull(app.screen(SearchControllerFragment.class));
        assertFalse("back from a page stays in the app", app.top.isFinishing());

        app.top.onBackPressed();
        assertTrue("back on home leaves the app", app.top.isFinishing());
    }
}
