/*
 * Opens the discovery's post and update sub-lists by deep link, then pulls each to refresh with a
 * different answer. It checks that the reused row shows the new item's fields, not the old ones. A
 * third test drives GameContentLiteModel directly with a recording callback to check that a failed
 * page is asked for again. The rule is built on a temp folder of answers, and one test deletes an
 * answer file from it to make a request fail.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.GameContentLiteModel;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist.NewGameIndexSubPostFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist.NewGameIndexSubUpdateInfoFragment;
import cn.brivovia.library.network.ListDataCallback;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The discovery's second-level lists, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "discoverysubliststest")
public class DiscoverySubListsTest {
    /**
     * Field initializers run in declaration order, so answers is created before the rule that
     * receives it. Declared below app, it would still be null when GameScreens is constructed.
     */
    private final File answers = folder();
    @Rule
    public final GameScreens app = new GameScreens(answers);

    /**
     * Server method names of the post list, the update list and a game's video list. They are used
     * both to register answers and to pick requests out of the log.
     */
    private static final String POSTS = "mtop.brivovia.core.contentForHomeRecommend.listKnockOutContents";
    private static final String UPDATES = "mtop.brivovia.core.contentForHomeRecommend.listUpdateContents";
    private static final String VIDEOS = "mtop.brivovia.cscore.gzone.getPlayVideoInfoDTO";

    @Test
    public void aRefreshedPostWithoutSummaryShowsNoTitleOfThePostBefore() throws Exception {
        app.answer(POSTS, "{\"list\":[{\"contentId\":\"1\",\"summary\":\"Alpha news\",\"showTime\":\"1h\"}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.start().open("brivovia://web.gamehub.example/share?pageType=new_game_sub_post");
        GameScreens.until(() -> app.screen(NewGameIndexSubPostFragment.class) != null
                && GameScreens.texts(app.screen(NewGameIndexSubPostFragment.class).getView()).contains("Alpha news"));

        // pulled to refresh: the same row now shows a post that has no summary
        app.answer(POSTS, "{\"list\":[{\"contentId\":\"2\",\"summary\":\"\",\"showTime\":\"2h\"}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        View page = app.screen(NewGameIndexSubPostFragment.class).getView();
        // autoRefresh(true) starts a pull-to-refresh on the first PtrFrameLayout under the page.
        // The wait is on 2h, the new row's showTime, because the new post has no summary text to
        // wait for.
        ptr(page).autoRefresh(true);
        GameScreens.until(() -> GameScreens.texts(page).contains("2h"));
        List<String> shown = GameScreens.texts(page);
        assertFalse(shown.toString(), shown.contains("Alpha news"));
    }

    @Test
    public void aRefreshedUpdateShowsItsGamesNameWhereTheRowBeforeHadNone() throws Exception {
        // The first update has no gameInfo, so the row starts without a game name. After the
        // refresh, Star River must appear in that row.
        app.answer(UPDATES, "{\"list\":[{\"content\":\"Patch one\",\"updateTime\":\"1d\"}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.start().open("brivovia://web.gamehub.example/share?pageType=new_game_sub_updateinfo");
        GameScreens.until(() -> app.screen(NewGameIndexSubUpdateInfoFragment.class) != null
                && GameScreens.texts(app.screen(NewGameIndexSubUpdateInfoFragment.class).getView()).contains("Patch one"));

        // pulled to refresh: the same row now shows an update of a named game
        app.answer(UPDATES, "{\"list\":[{\"gameInfo\":" + GameScreens.game(3001, "Star River")
                + ",\"content\":\"Patch two\",\"updateTime\":\"2d\"}],\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        View page = app.screen(NewGameIndexSubUpdateInfoFragment.class).getView();
        ptr(page).autoRefresh(true);
        GameScreens.until(() -> GameScreens.texts(page).contains("Patch two"));
        List<String> shown = GameScreens.texts(page);
        assertTrue(shown.toString(), shown.contains("Star River"));
    }

    @Test
    public void aGamesNextVideoPageThatFailedIsAskedForAgain() throws Exception {
        app.answer(VIDEOS, "{\"contentDtoList\":[],\"page\":{\"currPage\":1,\"nextPage\":2}}");
        app.start();
        GameContentLiteModel videos = new GameContentLiteModel(3001, 0);
        List<String> results = new ArrayList<>();
        ListDataCallback callback = new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object paging) {
                results.add("ok");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                results.add("failed");
            }
        };
        // reload(true, ...) loads page 1, whose answer says nextPage 2, so results becomes [ok].
        videos.reload(true, callback);
        GameScreens.until(() -> results.size() == 1);

        // page 2 fails once (no answer), then the list asks for more again
        Files.delete(new File(answers, VIDEOS + ".json").toPath());
        // With VIDEOS.json deleted, the folder has no answer for the page 2 request, so the
        // callback records failed.
        videos.loadData(callback);
        GameScreens.until(() -> results.size() == 2);
        // Registering the answer again, now with nextPage -1, lets the repeated loadData for page
        // 2 succeed, which gives three results.
        app.answer(VIDEOS, "{\"contentDtoList\":[],\"page\":{\"currPage\":2,\"nextPage\":-1}}");
        videos.loadData(callback);
        GameScreens.until(() -> results.size() == 3);

        assertEquals("[ok, failed, ok]", results.toString());
        List<String> asked = new ArrayList<>();
        for (String request : app.server.requests()) {
            // Each logged request is the method name, a space, then the body, so this prefix test
            // keeps only the video-list requests.
            if (request.startsWith(VIDEOS + " ")) {
                asked.add(request);
            }
        }
        // There must be three video requests in all, and the third one, the retry, must still end
        // with page 2. That shows the failed page was asked for again rather than skipped.
        assertTrue(asked.toString(), asked.size() == 3 && asked.get(2).endsWith("\"page\":2}"));
    }

    /**
     * Creates the temp answers folder during field initialization. Nothing there declares
     * IOException, so it is wrapped in an IllegalStateException.
     */
    private static File folder() {
        try {
            return Files.createTempDirectory("answers").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first, pre-order search: the view itself is checked first, then each child in index
     * order. It returns the first PtrFrameLayout found, or null when the tree has none.
     */
    private static PtrFrameLayout ptr(View view) {
        if (view instanceof PtrFrameLayout) {
            return (PtrFrameLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PtrFrameLayout found = ptr(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
