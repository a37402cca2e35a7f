/*
 * Opens HomeFragment on a stubbed home section answer and checks the home feed through
 * HomeIndexFragment. The first test checks that a type 5 recommend panel shows its title and game,
 * and that no notice shows when no download is unfinished. The other two save a download record
 * stopped at 512 of 1024 before opening home. They check that home shows a resume notice for it,
 * and that its button starts the download again. The stub answer is the same in every test, so
 * only the download records differ.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.gamemanager.AppLauncher;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.library.storage.db.DbManager;
import elritia.wk.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older home's feed: a game recommend panel (type 5) lists its title and games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "homeindexpanelstest", qualifiers = "h1200dp")
public class HomeIndexPanelsTest {
    /**
     * Each test uses this GameScreens to register answers, start the app and find the shown
     * fragments.
     */
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void theRecommendPanelListsItsGames() throws Exception {
        // A one-panel answer with no next page, so the feed holds exactly this recommend panel.
        app.answer("api/layout.home.listSectionV3", "{\"list\":[{\"type\":5,\"stat\":\"tj\",\"title\":\"Picks For You\",\"data\":{\"list\":["
                + GameScreens.game(1001, "Main Game") + "]}}]}", "{\"currPage\":1,\"nextPage\":-1,\"totalPage\":1,\"size\":6}");
        app.start().open(HomeFragment.class, null);
        HomeIndexFragment home = app.shown(HomeIndexFragment.class);
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("Main Game"));
        List<String> shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Picks For You") && shown.contains("Main Game"));
        // No record was saved in this test, so the notice view has nothing to show.
        assertFalse("an empty notice bar shows", home.uninstallNoticeView.isShown()); // nothing unfinished
    }

    @Test
    public void anUnfinishedDownloadIsOfferedToResumeOffWifi() throws Exception {
        app.answer("api/layout.home.listSectionV3", "{\"list\":[{\"type\":5,\"stat\":\"tj\",\"title\":\"Picks For You\",\"data\":{\"list\":["
                + GameScreens.game(1001, "Main Game") + "]}}]}", "{\"currPage\":1,\"nextPage\":-1,\"totalPage\":1,\"size\":6}");
        app.start();
        // a download stopped half way, on the device's mobile network
        DownloadRecord record = new DownloadRecord();
        // The game id and package name identify the record; updateRecord below uses the same pair.
        record.gameId = 3002;
        record.pkgName = "com.example.g3002";
        record.appName = "Moon Lake";
        DownloadDatabase downloads = DbManager.getDatabase(DownloadDatabase.class);
        downloads.saveRecord(record);
        // Marks the record stopped at 512 of 1024 bytes, which is the state that brings up home's
        // resume notice.
        downloads.updateRecord(3002, "com.example.g3002", 512, 1024, DownloadRecord.STATE_STOP);
        app.open(HomeFragment.class, null);
        HomeIndexFragment home = app.shown(HomeIndexFragment.class);
        // The notice text begins with the record's appName, so the wait matches the name saved
        // above.
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("Moon Lake未下载完成"));
        List<String> shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Moon Lake未下载完成") && shown.contains("继续下载"));
    }

    @Test
    @Config(instrumentedPackages = "homeindexresumetest") // a class loader of its own: the notice shows once a day, records are process-wide
    public void resumingOnMobileDataStartsTheStoppedDownloadAgain() throws Exception {
        app.answer("api/layout.home.listSectionV3", "{\"list\":[{\"type\":5,\"stat\":\"tj\",\"title\":\"Picks For You\",\"data\":{\"list\":["
                + GameScreens.game(1001, "Main Game") + "]}}]}", "{\"currPage\":1,\"nextPage\":-1,\"totalPage\":1,\"size\":6}");
        // Registered before start, so the bind can succeed when the app asks for it during
        // start-up.
        AppLauncher.bindable(BackProcessProxy.class); // the system binds the download stack's IPC service when asked
        app.start();
        AppLauncher.startServices(); // and starts the download services the app started
        DownloadRecord record = new DownloadRecord();
        record.gameId = 3003;
        record.pkgName = "com.example.g3003";
        record.appName = "Sun Deck";
        DownloadDatabase downloads = DbManager.getDatabase(DownloadDatabase.class);
        downloads.saveRecord(record);
        downloads.updateRecord(3003, "com.example.g3003", 512, 1024, DownloadRecord.STATE_STOP);
        app.open(HomeFragment.class, null);
        HomeIndexFragment home = app.shown(HomeIndexFragment.class);
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("继续下载"));
        home.uninstallNoticeView.findViewById(R.id.btn_install).performClick(); // 继续下载, on mobile data
        // Any state other than STATE_STOP counts as a restart, because the exact next state is not
        // fixed here.
        GameScreens.until(() -> downloads.getRecord(3003, "com.example.g3003").downloadState != DownloadRecord.STATE_STOP);
        assertNotEquals(DownloadRecord.STATE_STOP, downloads.getRecord(3003, "com.example.g3003").downloadState);
    }
}
