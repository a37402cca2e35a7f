/*
 * These tests drive the hobby pages the way the app's framework opens them, with the server's
 * answers fixed in advance. Each test builds an SnsApp over a fresh temporary folder, either
 * registers answers by API path or writes an answer file, and starts it. It then opens a fragment
 * through open() and waits for the expected text or state before tapping views and asserting. The
 * card tests reach the card stack through cards(), and the guide test finds a tag's tappable view
 * through tagView(). tearDown stops whichever app the test built, so every test must assign app
 * before it can fail.
 */
package cn.brivovia.sns.user.hobby.pages;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.sns.SnsApp;
import cn.brivovia.sns.user.hobby.widget.CardContainer;
import elritia.wk.R;

import com.alibaba.fastjson.parser.ParserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The hobby pages as the framework opens them: the guide loads the tag categories, a picked tag
 * enables saving and is sent with profile.tag.update; the recommendation page shows the users of a
 * tag (or random users) as a card stack and, once every card is flung, its fallback panel; without
 * an answer it shows its error state.
 */
@RunWith(RobolectricTestRunner.class)
public class HobbyPagesJobTest {
    /**
     * Each test gets its own root for the app's files, which JUnit deletes afterwards, so answer
     * files never leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The fragment is started by its class name through the framework environment, and the same
     * class is then handed to app.shown; the args bundle is passed through untouched.
     */
    private void open(Class<? extends android.support.v4.app.Fragment> fragment, Bundle args) {
        Framework.getInstance().getEnvironment().startFragment(fragment.getName(), args);
        app.shown(fragment);
    }

    @Test
    public void aPickedTagIsSavedFromTheGuide() throws Exception {
        // The recommendTag answer holds one category with two tags, RPG and Puzzle, and the update
        // answer is an empty object.
        app = new SnsApp(folder.getRoot())
                .answer("api/profile.tag.recommendTag", "{\"recommendList\":[{\"type\":1,\"description\":\"Games\","
                        + "\"tagList\":[{\"tag\":\"RPG\"},{\"tag\":\"Puzzle\"}]}]}")
                .answer("api/profile.tag.update", "{}")
                .start();
        open(HobbyGuideFragment.class, new Bundle());
        // The categories arrive after the page is shown, so the wait needs both the screen and the
        // text "RPG"; the null check comes first so getView is never called on a missing screen.
        SnsApp.until(() -> app.screen(HobbyGuideFragment.class) != null
                && SnsApp.texts(app.screen(HobbyGuideFragment.class).getView()).contains("RPG"));
        HobbyGuideFragment guide = app.screen(HobbyGuideFragment.class);
        TextView save = (TextView) guide.getView().findViewById(R.id.btn_save);
        // While no tag is picked, save stays disabled.
        assertFalse(save.isEnabled());

        // The tap goes to the parent of the text, which is the view that takes the click, not to
        // the TextView itself.
        tagView(guide.tagContainer, "RPG").performClick();
        assertTrue(save.isEnabled());
        // The save label is formatted with the number of picked tags, which is 1 after this single
        // tap.
        assertEquals(guide.getString(R.string.text_hobby_guide_save, 1), save.getText().toString());

        save.performClick();
        // This waits until an update request carrying "RPG" has been recorded, and the assertion
        // below repeats the check so a timeout fails here.
        SnsApp.until(() -> app.sent("api/profile.tag.update", "RPG"));
        assertTrue(app.sent("api/profile.tag.update", "RPG"));
        // the guide closes (its host finishes, or it leaves the back stack) once the tags are saved
        android.app.Activity host = guide.getActivity();
        // Either outcome counts as the guide having closed, because the page may finish its host
        // activity or simply leave the back stack.
        SnsApp.until(() -> host.isFinishing() || app.screen(HobbyGuideFragment.class) == null);
        assertTrue(host.isFinishing() || app.screen(HobbyGuideFragment.class) == null);
    }

    @Test
    public void randomUsersAreShownAsCardsUntilAllAreFlung() throws Exception {
        // random users come through the gateway that the start sets up: its reply (fastjson without ASM, as on a device)
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        // No answer is registered here; the reply is written as a file instead, before start.
        app = new SnsApp(folder.getRoot());
        // The file lives in the api folder and is named after the gateway call. Its body nests the
        // list under result.data and holds two users: ucid 7 "Ann" and ucid 8 "Bob".
        Files.write(new File(folder.newFolder("api"), "sns_server.profile.tag.randomUser.json").toPath(), ("{\"code\":200,\"result\":"
                + "{\"state\":{\"code\":2000000},\"data\":{\"list\":[{\"ucid\":7,\"userName\":\"Ann\"},{\"ucid\":8,\"userName\":\"Bob\"}]}}}")
                .getBytes(StandardCharsets.UTF_8));
        app.start();
        Bundle args = new Bundle();
        // Only a type is passed here, with no tag; the tag test passes 23 together with a tag.
        args.putInt("type", 24);
        open(HobbyRecommendFragment.class, args);
        SnsApp.until(() -> app.screen(HobbyRecommendFragment.class) != null && cards().getChildCount() > 0);
        CardContainer cards = cards();
        assertTrue(SnsApp.texts(cards).contains("Ann"));
        assertTrue(SnsApp.texts(cards).contains("Bob"));

        // Ann is the top card, so the first fling removes her, and the second fling, in the other
        // direction, removes Bob and empties the stack.
        cards.flingTopCard(true);
        assertFalse(SnsApp.texts(cards).contains("Ann"));
        cards.flingTopCard(false);

        View page = app.screen(HobbyRecommendFragment.class).getView();
        // With no cards left, the fallback container shows and its text is hobby_recommend_none.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_default_recommend_container).getVisibility());
        assertEquals(page.getContext().getString(R.string.hobby_recommend_none),
                ((TextView) page.findViewById(R.id.recommend_text)).getText().toString());
    }

    @Test
    public void theRecommendationPageShowsItsErrorWithoutAnAnswer() throws Exception {
        // Nothing is answered, so the page's request gets no reply.
        app = new SnsApp(folder.getRoot()).start();
        open(HobbyRecommendFragment.class, new Bundle());
        // Any state whose name contains "ERROR" passes. The state is null-checked first because it
        // can still be unset before the load ends.
        SnsApp.until(() -> app.screen(HobbyRecommendFragment.class) != null
                && app.screen(HobbyRecommendFragment.class).stateView.getState() != null
                && app.screen(HobbyRecommendFragment.class).stateView.getState().name().contains("ERROR"));
        HobbyRecommendFragment page = app.screen(HobbyRecommendFragment.class);
        assertNotNull(page);
        assertTrue(page.stateView.getState().name().contains("ERROR"));
        // No cards are added when the request fails.
        assertEquals(0, cards().getChildCount());
    }

    @Test
    public void usersOfATagAreShownAsCardsThenRelatedTags() throws Exception {
        // The combined answer keys each reply by the ordinal of its request type, so both keys
        // come from the enum. With ordinals u and t, the body reads {"u":{…users},"t":{…tags}}.
        int users = cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_USER.ordinal();
        int tags = cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_TAG.ordinal();
        // This is the state fragment shared by both replies in the combined answer.
        String ok = "\"state\":{\"code\":2000000,\"msg\":\"ok\"}";
        app = new SnsApp(folder.getRoot())
                .answer("combine", "{\"" + users + "\":{" + ok + ",\"data\":{\"list\":[{\"ucid\":7,\"userName\":\"Ann\"}]}},"
                        + "\"" + tags + "\":{" + ok + ",\"data\":{\"list\":[{\"tag\":\"Chess\"}]}}}")
                .start();
        // The page receives the tag "Go" as a parcelable under "user_hobby_tag", together with
        // type 23.
        cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag tag = new cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag();
        tag.tag = "Go";
        Bundle args = new Bundle();
        args.putParcelable("user_hobby_tag", tag);
        args.putInt("type", 23);
        open(HobbyRecommendFragment.class, args);
        SnsApp.until(() -> app.screen(HobbyRecommendFragment.class) != null && cards().getChildCount() > 0);
        assertTrue(SnsApp.texts(cards()).contains("Ann"));

        // once the last card is flung, the related tags and the random-look button are offered
        cards().flingTopCard(true);
        View page = app.screen(HobbyRecommendFragment.class).getView();
        // The related tag "Chess" from the tag reply appears inside the recommend_linebreak
        // layout.
        assertTrue(SnsApp.texts(page.findViewById(R.id.recommend_linebreak)).contains("Chess"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.random_look).getVisibility());
    }

    /**
     * This looks the container up again on every call and assumes the screen exists; the waits
     * rely on && short-circuiting, checking the screen before calling it.
     */
    private CardContainer cards() {
        return (CardContainer) app.screen(HobbyRecommendFragment.class).getView().findViewById(R.id.card_container);
    }

    /** The tag's own view (the one that takes the tap): the parent of the text showing that tag. */
    private static View tagView(View view, String text) {
        // The search is depth-first and returns the parent of the first TextView whose text equals
        // the given string. contentEquals compares the CharSequence without converting it, and the
        // result is null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
