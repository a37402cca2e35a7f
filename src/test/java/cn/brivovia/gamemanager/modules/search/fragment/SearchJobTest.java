package cn.brivovia.gamemanager.modules.search.fragment;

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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Search from home's top bar: typed text brings the suggestions the API server answers, and the
 * search button, tapped, opens the result tabs for that keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void typedTextShowsSuggestionsAndSearchOpensTheResults() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.search.listAssociateWord", "{\"list\":[{\"name\":\"Star River\"},{\"name\":\"Star Forge\"}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        app.click(R.id.search_view);
        SnsApp.until(() -> app.screen(SearchControllerFragment.class) != null);
        SearchControllerFragment bar = app.screen(SearchControllerFragment.class);
        assertNotNull(bar);

        ((EditText) bar.getView().findViewById(R.id.etSearch)).setText("Star");
        SnsApp.until(() -> app.screen(SearchAutoCompleteFragment.class) != null
                && SnsApp.texts(app.screen(SearchAutoCompleteFragment.class).getView()).contains("Star Forge"));
        assertTrue(SnsApp.texts(app.screen(SearchAutoCompleteFragment.class).getView()).contains("Star River"));
        assertTrue(app.sent("mtop.brivovia.cscore.search.listAssociateWord", "\"keyword\":\"Star\""));

        SnsApp.tap(bar.getView().findViewById(R.id.btnSearch));
        SnsApp.until(() -> app.screen(WebViewFragment.class) != null);
        assertNotNull(app.screen(SearchMultiResultFragment.class));
        assertNotNull(app.screen(SearchBrowserTabFragment.class));
        String url = app.screen(WebViewFragment.class).getBundleArguments().getString("url");
        assertTrue(url, url.contains("Star"));
    }
}
