/*
 * These tests edit the signed-in user's own tags starting from that user's home page.
 * openEditorAndPickRpg builds the app with answers for recommended tags, the sid exchange and the
 * page's combined data. It signs in only if needed, opens "view_user_home_page" for the own ucid
 * and waits for the user info. It then taps the tag row, waits for the editor to list RPG and taps
 * it. The two tests then save, one with an update answer registered and one without, and compare
 * the editor and the home page's tag row.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.brivovia.accountsdk.app.fragment.SignedInTest;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.sns.SnsApp;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import elritia.wk.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The own tags from the own home page: its tag row opens the tag editor, a recommended tag is
 * picked and saved (profile.tag.update), and the home page shows it; a refused save keeps the
 * editor open with the edits.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the account SDK keeps its first Application for the process
@Config(instrumentedPackages = "owntagseditjob")
public class OwnTagsEditJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each test assigns this through openEditorAndPickRpg, and tearDown stops it.
     */
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    private UserInfoEditTagFragment openEditorAndPickRpg() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("api/profile.tag.recommendTag", "{\"recommendList\":[{\"type\":0,\"description\":\"Games\","
                        + "\"tagList\":[{\"tag\":\"RPG\"},{\"tag\":\"Puzzle\"}]}]}")
                .answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-1001\",\"timeout\":3600,\"clusterCode\":\"c1\"}")
                // the page's data: the combined answer, the user info under the index of its request
                .answer("combine", "{\"0\":{\"state\":{\"code\":2000000},\"data\":{\"basic\":{\"userName\":\"Mira\"}}}}")
                .start();
        // Signing in happens only when no account is logged in yet. SystemInfo.appContext is
        // pointed at this test's application before signing in as ucid 1001.
        if (!AccountFacade.getService().isLoggedIn()) {
            SystemInfo.appContext = RuntimeEnvironment.getApplication();
            SignedInTest.signIn(1001);
        }
        Bundle args = new Bundle();
        // The page is opened for the logged-in ucid, so it is the user's own home page and offers
        // the tag editor.
        args.putLong("ucid", AccountFacade.getService().getUcid());
        GenericFramework.getInstance().getContext().openWithArgs("view_user_home_page", args);
        UserHomePageFragment home = app.shown(UserHomePageFragment.class);
        assertNotNull(home);
        // The tag row is tapped only after the combined answer has filled userInfo.
        SnsApp.until(() -> home.userInfo != null);
        home.getView().findViewById(R.id.ll_tag_container).performClick();
        // The editor is ready once its recommended layout holds a child tagged with RPG; the
        // screen null check guards the lookup.
        SnsApp.until(() -> app.screen(UserInfoEditTagFragment.class) != null
                && tagView(app.screen(UserInfoEditTagFragment.class).recommendTagLayout, "RPG") != null);
        UserInfoEditTagFragment editor = app.screen(UserInfoEditTagFragment.class);
        assertNotNull(editor);
        tagView(editor.recommendTagLayout, "RPG").performClick();
        return editor;
    }

    @Test
    public void aRecommendedTagIsSavedAndShownOnTheHomePage() throws Exception {
        UserInfoEditTagFragment editor = openEditorAndPickRpg();
        // The update answer is registered only after start and only in this test, which is the
        // difference from the refused-save test.
        app.answer("api/profile.tag.update", "{}");
        // Every TextView showing the save text is clicked, not only the first one.
        clickText(editor.getView(), editor.getString(R.string.save));
        SnsApp.until(() -> app.sent("api/profile.tag.update", "RPG"));
        assertTrue(app.sent("api/profile.tag.update", "RPG"));
        // A successful save closes the editor.
        SnsApp.until(() -> app.screen(UserInfoEditTagFragment.class) == null);
        TextView tags = app.screen(UserHomePageFragment.class).getView().findViewById(R.id.ll_tag_container);
        // The home page's tag row now includes RPG.
        assertTrue(tags.getText().toString().contains("RPG"));
    }

    @Test
    public void aRefusedSaveKeepsTheEditorWithItsTags() throws Exception {
        UserInfoEditTagFragment editor = openEditorAndPickRpg();
        // No update answer is registered, so the request is sent but gets no successful reply.
        clickText(editor.getView(), editor.getString(R.string.save));
        SnsApp.until(() -> app.sent("api/profile.tag.update", "RPG"));
        // A short idle gives the page time to react before the test checks that the editor stayed
        // open.
        SnsApp.idle(300);
        assertNotNull(app.screen(UserInfoEditTagFragment.class));
        // The picked tag still counts as an unsaved change.
        assertTrue(editor.isTagsChanged());
        TextView tags = app.screen(UserHomePageFragment.class).getView().findViewById(R.id.ll_tag_container);
        assertFalse(tags.getText().toString().contains("RPG"));
    }

    /**
     * Only direct children are searched, matched by the UserHobbyTag set as the view's tag and
     * compared by its tag field; the result is null when none matches.
     */
    private static View tagView(ViewGroup tags, String tag) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            Object item = tags.getChildAt(i).getTag();
            if (item instanceof UserHobbyTag && tag.equals(((UserHobbyTag) item).tag)) {
                return tags.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The recursion never stops early, so every matching TextView in the tree gets a click.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
