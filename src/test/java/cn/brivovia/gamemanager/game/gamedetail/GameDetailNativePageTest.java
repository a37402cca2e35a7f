/*
 * Drives the older game detail page end to end in Robolectric through the GameScreens rule:
 * answerTheGame puts a combined answer holding the game and its tabs on the rule's fake API, the
 * page is opened with rank-row arguments, and each test waits until its texts appear. The download
 * test also runs a loopback HttpServer that serves half an APK and then blocks on the rest latch;
 * stop releases that latch after every test so the handler thread can finish. The remaining tests
 * build single widgets, such as the free block title, the recommend title, the report dialog and
 * the gallery, and check them directly.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.norrirel.adapter.observable.ObservableArrayList;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.gamemanager.AppLauncher;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.VendorImageGalleryFragment;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailFreeBlockItem;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.uilib.adapter.dialog.ReportDialog;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older game detail, opened as a rank row opens it: the page shows the game's name and tabs
 * from the combined answer (the game's base info under "50", its tabs under "77"), and a retry
 * after a failed answer shows them as the first load does; a tap on its download button starts
 * the download of its game through the registered download stack, and the button shows the
 * progress the running download service reports; further taps pause and resume it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gamedetailnativepagetest")
public class GameDetailNativePageTest {
    @Rule
    public final GameScreens app = new GameScreens();
    /** The loopback server sends half of the file, then holds the rest until the test ends. */
    private final CountDownLatch rest = new CountDownLatch(1);
    /**
     * Only the download and report tests create it, so stop must allow for null.
     */
    private HttpServer server;

    /**
     * The latch is counted down before the server stops so that a handler blocked in rest.await
     * returns and stop(0) does not leave it hanging.
     */
    @After
    public void stop() {
        rest.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void showsTheGamesNameAndTabs() throws Exception {
        // An empty download URL leaves the game with nothing to download; only the page text is
        // checked here.
        answerTheGame("");
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        // The sub-page is created after the open call, so the condition first checks that it
        // exists and only then reads its texts.
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("论坛"));
        List<String> shown = GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView());
        assertTrue(shown.toString(), shown.contains("Star Quest") && shown.contains("详情") && shown.contains("论坛"));
    }

    @Test
    public void aRetryThatGetsTheGameShowsIt() throws Exception {
        // the IPC service bindable as on a device: the app's start binds it, and its link outlives this test in the class
        AppLauncher.bindable(BackProcessProxy.class);
        // no answer yet: the page shows its error state
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("加载失败，点击重试"));
        SubGameDetailNativePage page = app.screen(SubGameDetailNativePage.class);

        // the answer is back: a finger on the retry shows the game, as the first load does
        answerTheGame("");
        // The answer is registered before the tap, so the reload that the retry starts finds it
        // where the first load found nothing.
        GameScreens.tap(page.getView().findViewById(R.id.retry_button));
        GameScreens.until(() -> GameScreens.texts(page.getView()).contains("论坛"));
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Star Quest") && shown.contains("论坛") && !shown.contains("加载失败，点击重试"));
    }

    @Test
    public void aFollowChangeWhileTheGameFailedToLoadKeepsThePage() throws Exception {
        AppLauncher.bindable(BackProcessProxy.class);
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("加载失败，点击重试"));
        SubGameDetailNativePage page = app.screen(SubGameDetailNativePage.class);

        // the user follows the game elsewhere: the page, with no game loaded, hears it and stays
        InterestedGame followed = new InterestedGame();
        followed.gameId = 1001;
        // The broadcast carries the same game id as the open page, so the page handles it even
        // though no game data is loaded; the error text must still be there afterwards.
        FollowManager.broadcastFollowChange(new ArrayList<>(Collections.singletonList(followed)));
        GameScreens.idle(100);
        assertTrue(GameScreens.texts(page.getView()).contains("加载失败，点击重试"));
    }

    @Test
    public void itsDownloadButtonStartsTheDownloadOfItsGame() throws Exception {
        // the device: on Wi-Fi, with free storage
        Application context = RuntimeEnvironment.getApplication();
        // An active, connected Wi-Fi network info is registered so that the download is not held
        // back for lack of a network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers 1 << 20 total blocks with 1 << 19 free and 1 << 19 available for both the
        // internal files dir and the external files dir, so storage checks on either path see free
        // space.
        ShadowStatFs.registerStats(context.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        AppLauncher.bindable(BackProcessProxy.class); // the download service runs
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/g1001.apk", ex -> {
            // A HEAD request gets -1, meaning no body; a GET declares 256 * 1024 = 262144 bytes,
            // the same file size answerTheGame writes into the game.
            ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : 256 * 1024);
            try (OutputStream out = ex.getResponseBody()) {
                // Only 128 * 1024 = 131072 bytes are written and flushed, which is exactly half of
                // the declared length and gives the 50.00% that the button is expected to show.
                out.write(new byte[128 * 1024]);
                out.flush();
                // The handler blocks here until stop counts down the latch; the failure that
                // follows when the client or server closes is swallowed.
                rest.await();
            } catch (Exception closed) {
                // the test ended
            }
        });
        // A cached pool runs each exchange on its own thread; with the default executor the
        // blocked GET handler would stall every later request, including HEAD requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g1001.apk";
        answerTheGame(url);
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("论坛"));
        SubGameDetailNativePage page = app.screen(SubGameDetailNativePage.class);

        // a finger on the page's own download button starts the download through the running stack
        GameScreens.tap(page.downloadBtn);
        // the service's progress events reach the page: its button shows the downloaded half
        for (int i = 0; i < 100 && !GameScreens.texts(page.downloadBtn).toString().contains("50.00%"); i++) {
            AppLauncher.startServices();
            GameScreens.idle(100);
        }
        String shown = GameScreens.texts(page.downloadBtn).toString();
        assertTrue(shown, shown.contains("50.00%"));

        // a further tap pauses the task: the button turns to resume (the type its taps act on); one more resumes it
        GameScreens.tap(page.downloadBtn);
        // The startServices helper returns true so that it can sit at the front of the condition
        // and be run again on every check before the button type is compared.
        GameScreens.until(() -> startServices() && page.downloadBtn.btnTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME);
        assertEquals(DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME, page.downloadBtn.btnTextType);
        GameScreens.tap(page.downloadBtn);
        GameScreens.until(() -> startServices() && page.downloadBtn.btnTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE);
        assertEquals(DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE, page.downloadBtn.btnTextType);
    }

    @Test
    public void itsDetailTabShowsTheGamesCommentScore() throws Exception {
        // The extra parts begin with a comma because answerTheGame appends them directly after the
        // "77" entry inside the same combined object.
        answerTheGame("", ",\"66\":{\"state\":{\"code\":2000000},\"data\":{\"list\":[{\"avrgScore\":8.5,\"ptotal\":1}]}},"
                + "\"67\":{\"state\":{\"code\":2000000},\"data\":{\"list\":[{\"commentId\":1,\"comment\":\"Fun\"}]}}");
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("Fun"));
        List<String> shown = GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView());
        assertTrue(shown.toString(), shown.contains("8.5"));
    }

    @Test
    public void itsDetailTabListsTheRelatedGamesOfAColumnWithNoRowSize() throws Exception {
        answerTheGame("");
        // the related games' column: its style gives no games per row
        app.answer("api/game.recommend.listRecommendColumn", "{\"list\":[{\"columnId\":\"c1\",\"title\":\"Players also like\","
                + "\"style\":{\"csId\":\"000015\"},\"list\":[" + GameScreens.game(1002, "Moon Racer") + "]}]}");
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(GameDetailFragment.class) != null && app.screen(GameDetailFragment.class).detailView != null);
        View detail = app.screen(GameDetailFragment.class).detailView;
        // swiped down to the related games
        GameScreens.until(() -> {
            // Each check scrolls the detail list down by a further 100 pixels until the related
            // game's name has been bound into a visible row.
            app.screen(GameDetailFragment.class).detailView.recyclerView.scrollBy(0, 100);
            return GameScreens.texts(detail).contains("Moon Racer");
        });
        List<String> shown = GameScreens.texts(detail);
        assertTrue(shown.toString(), shown.contains("Players also like") && shown.contains("Moon Racer"));
    }

    @Test
    public void aReplyWhoseAuthorHasAnotherHonourTypeShowsInTheDetailTab() throws Exception {
        answerTheGame("", ",\"66\":{\"state\":{\"code\":2000000},\"data\":{\"list\":[{\"avrgScore\":8.5,\"ptotal\":1}]}},"
                + "\"67\":{\"state\":{\"code\":2000000},\"data\":{\"list\":[{\"commentId\":1,\"comment\":\"Fun\","
                + "\"replyInfo\":{\"list\":[{\"replyId\":2,\"comment\":\"Agreed\",\"isOfficial\":0,"
                + "\"user\":{\"ucid\":5,\"name\":\"Olek\",\"honorInfos\":[{\"honorTitle\":\"Guide\",\"certificateType\":3}]}}]}}]}}");
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("Fun"));
        String shown = GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).toString();
        // The reply line is expected as the author's name, a full-width colon and the reply text.
        assertTrue(shown, shown.contains("Olek：Agreed"));
    }

    @Test
    public void aFreeBlockTitleColoursItsHighlightedReasonWhereItStands() throws Exception {
        app.start();
        // The null is cast to FlyAnimationStarter so the compiler picks that constructor overload.
        GameDetailFreeBlockItem block = new GameDetailFreeBlockItem(RuntimeEnvironment.getApplication(), (FlyAnimationStarter) null);
        block.setData(RecommendColumn.parse(new JSONObject("{\"columnId\":\"c1\",\"style\":{\"reasonTemplate\":["
                + "{\"text\":\"玩过\"},{\"text\":\"Star Quest\",\"isHighlight\":true},{\"text\":\"的人还在玩\"}]}}")));
        Spanned title = (Spanned) ((TextView) block.findViewById(R.id.tv_title)).getText();
        // Each template piece is followed by one space. The first piece is 2 characters plus a
        // space, so the highlighted piece begins at index 3, and that is where the first
        // ForegroundColorSpan must start.
        assertEquals("玩过 Star Quest 的人还在玩 ", title.toString());
        assertEquals(3, title.getSpanStart(title.getSpans(0, title.length(), ForegroundColorSpan.class)[0]));
    }

    @Test
    public void aRecommendTitleWithNoColumnStyleShowsItsTitle() throws Exception {
        app.start();
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.recommend_column_title_view, null);
        ColumnSectionItem section = new ColumnSectionItem();
        section.title = "Hot games";
        // An empty item list and a section with no style are enough for bindItem to show the
        // section's title.
        new RCTitleViewHolder(view).bindItem(new ObservableArrayList<>(), 0, section);
        assertEquals("Hot games", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aReportSendsTheReasonsTheUserChecked() throws Exception {
        app.start();
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
        ReportController controller = new ReportController();
        controller.activity = activity;
        // The dialog is built with the controller and put on the activity helper before a box is
        // checked, so the confirm below reads that dialog's state.
        activity.getActivityHelper().reportDialog = new ReportDialog(activity, controller);
        activity.getActivityHelper().reportDialog.checkBox2.setChecked(true);
        // the report server keeps the query of each report
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tpl", ex -> {
            // Each query is URL-decoded with UTF-8 before it is stored, so the assertion can match
            // the reason text as written.
            sent.add(URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8"));
            // -1 sends a 200 with no body; the exchange is then closed to end the response.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        // The base URL property points the report request at the loopback server; it is set before
        // the confirm call sends anything.
        System.setProperty("brivovia.server.base", "http://127.0.0.1:" + server.getAddress().getPort());
        // the user confirms the report of a game with one reason checked
        new ReportConfirmListener(controller, "1001", "Star Quest", "1.0").onConfirm();
        GameScreens.until(() -> !sent.isEmpty());
        // With only checkBox2 checked, the content parameter must hold that one reason followed by
        // a semicolon.
        assertTrue(sent.toString(), sent.toString().contains("content=色情低俗;"));
    }

    @Test
    public void aScrollToRecommendBeforeTheDetailTabHasItsViewIsIgnored() throws Exception {
        app.start();
        GameDetailFragment tab = new GameDetailFragment();
        // The fragment is never attached, so detailView is still null when the message arrives;
        // the message must be dropped without creating a view or throwing.
        tab.onNotify(BizMessage.create("game_detail_scroll_to_recommend"));
        assertNull(tab.detailView);
    }

    @Test
    public void theRecommendTabOpensWithItsLoadMoreFooter() throws Exception {
        app.start().open(RecommendGameFragment.class, new Bundle());
        View tab = app.screen(RecommendGameFragment.class).getView();
        // A count of 1 means the adapter holds only the load-more footer and no game rows.
        assertEquals(1, ((NGStateRecyclerView) tab.findViewById(R.id.ng_state_view)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void theVendorGalleryOpensWithNoExtras() throws Exception {
        // the first test of the class: the IPC service bindable as on a device, for the tests after it
        AppLauncher.bindable(BackProcessProxy.class);
        app.start();
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
        VendorImageGalleryFragment gallery = new VendorImageGalleryFragment();
        // The gallery is prepared with no arguments and must still build its view once committed.
        gallery.onPrepare(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        // Draining the main looper lets the view finish attaching before isShown is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(gallery.getView().isShown());
    }

    /**
     * Always returns true so that it can be chained with && inside an until condition.
     */
    private static boolean startServices() {
        AppLauncher.startServices();
        return true;
    }

    private void answerTheGame(String downloadUrl) throws Exception {
        // No extra parts: the combined answer holds only the "50" and "77" entries.
        answerTheGame(downloadUrl, "");
    }

    private void answerTheGame(String downloadUrl, String moreParts) throws Exception {
        // These replacements rely on the exact text GameScreens.game produces: an empty
        // downloadUrl and a fileSize of 1024. If that text differs, String.replace changes nothing
        // and gives no error.
        String game = GameScreens.game(1001, "Star Quest").replace("\"downloadUrl\":\"\"", "\"downloadUrl\":\"" + downloadUrl + "\"")
                .replace("\"fileSize\":1024", "\"fileSize\":" + 256 * 1024);
        // the detail's parser reads the game's evaluation, detail and time
        game = game.substring(0, game.length() - 1) + ",\"evaluation\":{\"instruction\":\"\"},\"detail\":{\"description\":\"\"},"
                + "\"time\":{\"pkgUploadTime\":\"\"}}";
        // The combined answer holds the game list under "50" and the tabs, with ids 1 and 5, under
        // "77", followed by any moreParts and then the outer closing brace.
        app.answer("combine", "{\"50\":{\"state\":{\"code\":2000000},\"data\":{\"list\":[" + game + "]}},"
                + "\"77\":{\"state\":{\"code\":2000000},\"data\":{\"gameTabs\":[{\"tabs\":[{\"tabId\":1,\"name\":\"详情\"},"
                + "{\"tabId\":5,\"name\":\"论坛\"}]}]}}" + moreParts + "}");
    }
}
