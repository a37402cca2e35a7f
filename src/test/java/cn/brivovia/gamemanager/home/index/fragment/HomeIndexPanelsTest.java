package cn.brivovia.gamemanager.home.index.fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.library.storage.db.DbManager;

import static org.junit.Assert.assertTrue;

/**
 * The older home's feed: a game recommend panel (type 5) lists its title and games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "homeindexpanelstest", qualifiers = "h1200dp")
public class HomeIndexPanelsTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void theRecommendPanelListsItsGames() throws Exception {
        app.answer("api/layout.home.listSectionV3", "{\"list\":[{\"type\":5,\"stat\":\"tj\",\"title\":\"Picks For You\",\"data\":{\"list\":["
                + GameScreens.game(1001, "Main Game") + "]}}]}", "{\"currPage\":1,\"nextPage\":-1,\"totalPage\":1,\"size\":6}");
        app.start().open(HomeFragment.class, null);
        HomeIndexFragment home = app.shown(HomeIndexFragment.class);
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("Main Game"));
        List<String> shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Picks For You") && shown.contains("Main Game"));
    }

    @Test
    public void anUnfinishedDownloadIsOfferedToResumeOffWifi() throws Exception {
        app.answer("api/layout.home.listSectionV3", "{\"list\":[{\"type\":5,\"stat\":\"tj\",\"title\":\"Picks For You\",\"data\":{\"list\":["
                + GameScreens.game(1001, "Main Game") + "]}}]}", "{\"currPage\":1,\"nextPage\":-1,\"totalPage\":1,\"size\":6}");
        app.start();
        // a download stopped half way, on the device's mobile network
        DownloadRecord record = new DownloadRecord();
        record.gameId = 3002;
        record.pkgName = "com.example.g3002";
        record.appName = "Moon Lake";
        DownloadDatabase downloads = DbManager.getDatabase(DownloadDatabase.class);
        downloads.saveRecord(record);
        downloads.updateRecord(3002, "com.example.g3002", 512, 1024, DownloadRecord.STATE_STOP);
        app.open(HomeFragment.class, null);
        HomeIndexFragment home = app.shown(HomeIndexFragment.class);
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("Moon Lake未下载完成"));
        List<String> shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Moon Lake未下载完成") && shown.contains("继续下载"));
    }
}
