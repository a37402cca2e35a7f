/*
 * Exercises GameArticlePage, an AbstractMultiWebPage, through the GameScreens harness in a
 * temporary folder. Two tests open it by page type with a gameId. They check its three default
 * tabs, the second tab loading only on selection, and the title bar's share action reaching the
 * system chooser. The other two start it through the framework with a tabs list in its JSON
 * arguments. They check that those tabs replace the defaults, get the gameId appended and follow
 * tabIndex.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.gameinfo.fragment.GameArticlePage;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.core.ShareParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A multi-tab web page (the game articles page type) opened by its share link: one web tab per
 * entry, the first loaded at once, another loaded when its tab is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTabWebJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GameScreens screens;

    /**
     * screens stays null if a test fails before starting the harness, hence the check.
     */
    @After
    public void stop() {
        if (screens != null) {
            screens.stop();
        }
    }

    @Test
    public void articlesPageShowsTabsAndLoadsEachOnSelection() throws Exception {
        screens = new GameScreens(tmp.newFolder()).start()
                .openPageType("game_article", GameArticlePage.class, "gameId=1001");
        AbstractMultiWebPage page = screens.screen(GameArticlePage.class);
        assertNotNull("the articles page opens from its link", page);

        // Three tabs and three browser tabs, with the first already holding a loaded URL.
        assertEquals(3, page.tabLayout.getTabCount());
        assertEquals(3, page.browserTabs.length);
        assertTrue(shadowOf(page.browserTabs[0].getCoreView()).getLastLoadedUrl().endsWith("/article/list-news.html"));

        // Selecting tab 1 loads its web view on a later turn, so the test polls until a URL
        // appears before checking it and the pager's position.
        page.tabLayout.getTabAt(1).select();
        GameScreens.until(() -> shadowOf(page.browserTabs[1].getCoreView()).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page.browserTabs[1].getCoreView()).getLastLoadedUrl().endsWith("/article/list-activity.html"));
        assertEquals(1, page.viewPager.getCurrentItem());
    }

    @Test
    public void theTitleBarsShareActionSharesTheArticlesPage() throws Exception {
        screens = new GameScreens(tmp.newFolder()).start()
                .openPageType("game_article", GameArticlePage.class, "gameId=1001");
        GameArticlePage page = screens.screen(GameArticlePage.class);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activity starts recorded so far, so the next one read is the start made by
        // the share action.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // as a device has it: the system's chooser
        ComponentName chooserScreen = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registers the system chooser activity and an ACTION_CHOOSER filter with Robolectric's
        // package manager, so the chooser intent the share starts can resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooserScreen);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooserScreen, choose);
        ShareParameter share = new ShareParameter();
        share.put("title", "Game articles");
        share.put("shareUrl", "http://web.gamehub.example/article/list-news.html");
        MenuOptions titleBar = page.getTitleBar();
        // The share parameter is set on the page, not on the title bar.
        page.setShareParameter(share); // the page's share info: the title bar's share action goes to the page

        titleBar.finishable.onFinish(); // the title bar's share action
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing is shared", chooser);
        // The started intent is the chooser; the shared text lives in the intent it carries as
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Game articles") && text.contains("http://web.gamehub.example/article/list-news.html"));
    }

    @Test
    public void tabsGivenByTheWebPageReplaceTheDefaultsAndCarryItsParameters() throws Exception {
        screens = new GameScreens(tmp.newFolder()).start();
        Bundle args = AppUtil.buildPageBundle(null, null, new JSONObject("{\"gameId\":1001,\"tabIndex\":2,\"tabs\":["
                + "{\"name\":\"A\",\"url\":\"/a.html\"},{\"name\":\"B\",\"url\":\"http://x.example/b?k=v\"}]}"), null);
        Framework.getInstance().getEnvironment().startFragment(GameArticlePage.class.getName(), args);
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity top = null;
        // startFragment only records activity starts, so each recorded intent is built into a real
        // activity in turn. The last one built holds the page.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            top = (FragmentActivity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            GameScreens.idle(200);
        }
        AbstractMultiWebPage page = null;
        // Takes the GameArticlePage among the top activity's fragments and skips any other
        // fragment there.
        for (Fragment fragment : top.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameArticlePage) {
                page = (AbstractMultiWebPage) fragment;
            }
        }
        assertNotNull(page);

        assertEquals(2, page.tabInfos.size());
        assertEquals("B", page.tabInfos.get(1).pageTitle);
        assertEquals("http://x.example/b?k=v&gameId=1001", page.tabInfos.get(1).subtitle);
        assertEquals("file://ngame/html/a.html?gameId=1001", page.tabInfos.get(0).subtitle);
        assertEquals("tabIndex counts from 1", 1, page.viewPager.getCurrentItem());
    }

    @Test
    public void tabsAndTabIndexAloneStillGiveTheWebPagesTabs() throws Exception {
        screens = new GameScreens(tmp.newFolder()).start();
        // Without a gameId, the tabs list and tabIndex alone still decide the tabs and which one
        // is selected.
        Bundle args = AppUtil.buildPageBundle(null, null, new JSONObject("{\"tabIndex\":2,\"tabs\":["
                + "{\"name\":\"A\",\"url\":\"/a.html\"},{\"name\":\"B\",\"url\":\"/b.html\"}]}"), null);
        Framework.getInstance().getEnvironment().startFragment(GameArticlePage.class.getName(), args);
        // Only the first recorded start is built here, and its first fragment is taken as the
        // page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity top = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        GameScreens.idle(200);
        AbstractMultiWebPage page = (AbstractMultiWebPage) top.getSupportFragmentManager().getFragments().get(0);

        assertEquals(2, page.tabInfos.size());
        assertEquals("B", page.tabInfos.get(1).pageTitle);
        assertEquals(1, page.viewPager.getCurrentItem());
    }
}
