/*
 * A loopback server serves a 256 KiB body at /game.apk in 16 KiB chunks, and each chunk waits for
 * a semaphore permit; Range requests get a 206 from their offset, so a resumed download continues.
 * start sets up the device and launches MainActivity, and startDownload asks for game 1001 and
 * waits for its first bytes. openManager opens the download manager page, install acts as the
 * system installing the file, and idle advances the main looper. The @After method releases
 * permits so that no handler is left blocked when the server stops.
 */
package cn.brivovia.download;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.gamemanager.AppLauncher;
import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.PkgBase;
import cn.brivovia.gamemanager.model.game.PkgData;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import elritia.wk.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game download as the app runs it: DownloadBizManager.downloadGame passes the checks, the task
 * goes through the framework IPC (ForeProcessProxy to BackProcessProxy, bound as the system binds
 * it) to the download service and its engine, which fetches the file from a loopback server; the
 * download manager lists it, its button pauses and resumes it, and the finished file is the served one;
 * the finished row's button asks the install screen, which hands the file to the system's installer, and the
 * installed game leaves the manager (with 安装后删除安装包 off its row stays and its button opens the game).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "downloadjobtest")
public class DownloadJobTest {
    /**
     * Bound to a free loopback port per test; the download URL is built from its port in
     * startDownload.
     */
    private HttpServer server;
    private final byte[] body = new byte[256 * 1024];
    /** The server sends a chunk for each permit: the test lets the file through when it wants. */
    private final Semaphore chunks = new Semaphore(0);

    @Before
    public void serve() throws Exception {
        // Each byte is (i * 31 + i / 7) truncated to a byte; for example i = 8 gives 248 + 1 =
        // 249, stored as -7.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31 + i / 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", this::answer);
        // Without a pool, HttpServer runs every handler on one thread, so a handler blocked on a
        // permit would keep the server from answering the resume request or a HEAD.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    private void answer(HttpExchange ex) throws java.io.IOException {
        // Without a Range header the whole body, bytes 0 to 262143, is sent with status 200.
        int from = 0, to = body.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        // For example "bytes=65536-" gives from 65536 and leaves to at 262143, then status 206
        // with the Content-Range "bytes 65536-262143/262144".
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.find()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            code = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // A length of -1 tells HttpServer that no body follows, which is what a HEAD answer needs;
        // otherwise the length is to - from + 1.
        ex.sendResponseHeaders(code, head ? -1 : to - from + 1);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                // Each 16 KiB write waits for one permit, and the last chunk is cut to what is
                // left; a full body is 16 chunks, and the range from 65536 is 12.
                for (int at = from; at <= to; at += 16 * 1024) {
                    chunks.acquireUninterruptibly();
                    out.write(body, at, Math.min(16 * 1024, to + 1 - at));
                    out.flush();
                }
            } catch (java.io.IOException stopped) {
                // the client closed the connection (a pause)
            }
        }
    }

    @After
    public void stop() {
        // 1000 permits is more than any range needs, so every handler still waiting can finish
        // writing before the server stops.
        chunks.release(1000);
        server.stop(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device measures it
    public void aStartedDownloadFetchesTheServedFileAndTheManagerListsPausesAndResumesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = start();
        DownloadRecord record = startDownload();
        // startDownload released only 4 permits, 64 KiB at most, so the record must sit strictly
        // between empty and complete.
        assertTrue(record.downloadedBytes > 0 && record.downloadedBytes < body.length);
        DownloadRecord other = new DownloadRecord(); // a second download
        other.gameId = 1002;
        other.pkgName = "com.example.other";
        other.appName = "Other Game";
        dao().insertOrUpdateRecord(other);

        View page = openManager(main);
        assertNotNull("no download tab label", find(page, app.getString(R.string.mygame_nav_top_item_name_2)));
        assertNotNull("no upgrade tab label", find(page, app.getString(R.string.mygame_nav_top_item_name_3)));
        View row = find(page, "Loopback Game");
        assertNotNull("the manager does not list the task", row);
        View item = row;
        // Climbs from the title text to the nearest ancestor that holds the row's button.
        while (item.findViewById(R.id.btnItemButton) == null) {
            item = (View) item.getParent();
        }
        assertTrue("no progress shown", ((TextView) item.findViewById(R.id.tv_game_info)).getText().length() > 0);
        GameStatusButton button = (GameStatusButton) item.findViewById(R.id.btnItemButton);
        View second = find(page, "Other Game");
        // inWindow requires each button to be fully visible, not just partly, so both rows have to
        // fit on screen.
        assertTrue("both rows' buttons lie in the window", second != null && inWindow(button)
                && inWindow(((View) second.getParent()).findViewById(R.id.btnItemButton)));

        button.performClick(); // pause
        // Polls up to 50 rounds for downloadState 2 after the pause click.
        for (int i = 0; i < 50 && dao().getRecord(1001, "com.example.loopback").downloadState != 2; i++) {
            idle(100);
        }
        assertEquals(2, dao().getRecord(1001, "com.example.loopback").downloadState);

        // Releases enough permits for the rest of the file, so the resumed range request is not
        // held back.
        chunks.release(1000);
        idle(500); // the button shows the paused state
        button.performClick(); // resume
        // Polls up to 150 rounds for downloadState 3.
        for (int i = 0; i < 150 && dao().getRecord(1001, "com.example.loopback").downloadState != 3; i++) {
            idle(100);
        }
        record = dao().getRecord(1001, "com.example.loopback");
        assertEquals(3, record.downloadState);
        // The file matches the body only if the resumed range was joined at the right offset.
        assertArrayEquals(body, Files.readAllBytes(new File(record.appDestPath).toPath()));

        // the install started when the download finished comes from a worker thread: wait for it, then drain
        for (int i = 0; i < 100 && shadowOf(app).getNextStartedActivity() == null; i++) {
            idle(100);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // any more installs started when the download finished
        }
        button.performClick(); // install
        idle(500);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("the installer is not asked", install);
        assertEquals(OutsideInstallActivity.class.getName(), install.getComponent().getClassName());
        // The install intent's data path must be the file the download wrote.
        assertEquals(record.appDestPath, install.getData().getPath());
        // the install screen hands the file to the system's package installer
        ActivityController<OutsideInstallActivity> screen = Robolectric.buildActivity(OutsideInstallActivity.class, install).setup();
        Intent system = shadowOf(app).getNextStartedActivity();
        assertNotNull("the install screen hands nothing over", system);
        assertEquals("com.android.packageinstaller", system.getPackage());

        // the system installs the package: the install screen hears it, the manager drops the row
        install(record);
        // Reads the install screen's next started intent; getIntExtra returns 0 when the extra is
        // missing, so a missing result fails the assertion.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("bundle_key_install_result", 0));
        // Searches the same page as before; find skips views that are not shown, so a row that is
        // gone or hidden fails to match.
        assertNull("the installed game stays in the manager", find(page, "Loopback Game"));
        // 安装后删除安装包 (on by default): the record and its file go, so the manager opened again lists no game
        for (int i = 0; i < 50 && dao().getRecord(1001, "com.example.loopback") != null; i++) {
            idle(100);
        }
        assertFalse("the installed package stays", new File(record.appDestPath).exists());
        screen.pause().stop().destroy();
        main.getSupportFragmentManager().popBackStackImmediate(); // the manager closed
        assertNull("the reopened manager lists the installed game", find(openManager(main), "Loopback Game"));
    }

    @Test
    @Config(instrumentedPackages = "downloadkeeptest")
    public void withoutDeletingThePackageTheInstalledGamesRowOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = start();
        // Switched off before the download starts, so the setting is already in place when the
        // finished install is handled.
        GlobalContext.getInstance().getStorage().putBoolean("auto_delete_pkg", false); // 安装后删除安装包 off
        startDownload();
        chunks.release(1000);
        for (int i = 0; i < 150 && dao().getRecord(1001, "com.example.loopback").downloadState != 3; i++) {
            idle(100);
        }
        install(dao().getRecord(1001, "com.example.loopback"));
        // Registers a launcher activity for the installed package, so the app can resolve an
        // intent that opens the game.
        ComponentName game = new ComponentName("com.example.loopback", "com.example.loopback.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);

        View item = find(openManager(main), "Loopback Game");
        while (item.findViewById(R.id.btnItemButton) == null) {
            item = (View) item.getParent();
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the install screens
        }
        item.findViewById(R.id.btnItemButton).performClick();
        idle(500);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row's button starts nothing", open);
        assertEquals("the row's button does not open the game", game, open.getComponent());
    }

    @Test
    @Config(instrumentedPackages = "downloaddeletetest") // a class loader of its own: the first test's records are process-wide
    public void deletingTheLastDownloadTakesItsCountOffTheDownloadTab() throws Exception {
        FragmentActivity main = start();
        startDownload();
        View page = openManager(main);
        // The label is inside the tab layout, so the loop climbs from it to the TabLayout and
        // searches only there for the count "1".
        View tabs = find(page, RuntimeEnvironment.getApplication().getString(R.string.mygame_nav_top_item_name_2));
        while (!(tabs instanceof TabLayout)) {
            tabs = (View) tabs.getParent();
        }
        assertNotNull("the download tab counts no download", find(tabs, "1"));

        View item = find(page, "Loopback Game");
        while (item.findViewById(R.id.btn_more) == null) {
            item = (View) item.getParent();
        }
        // Opens the row's more menu, clicks the parent of the menu item's text, and confirms the
        // dialog that follows.
        item.findViewById(R.id.btn_more).performClick();
        idle(300);
        ((View) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Polls up to 50 rounds for the record to go, then idles another 300 ms so the tab count
        // can update.
        for (int i = 0; i < 50 && dao().getRecord(1001, "com.example.loopback") != null; i++) {
            idle(100);
        }
        idle(300);
        assertNull("the deleted download", dao().getRecord(1001, "com.example.loopback"));
        assertNull("the download tab still counts the deleted download", find(tabs, "1"));
    }

    @Test
    public void eachDataPackageOfAGameDownloadsToItsOwnFile() {
        Game game = new Game();
        game.base = new Base();
        game.pkgBase = new PkgBase();
        game.pkgBase.pkgName = "com.example.loopback";
        game.pkgDatas = new java.util.ArrayList<>();
        // Adds two data packages, with ids 6 and 7, besides the main package.
        for (int id = 6; id <= 7; id++) {
            PkgData data = new PkgData();
            data.pkgId = id;
            game.pkgDatas.add(data);
        }
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
        wrapper.downloadPath = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        java.util.List<DownloadRecord> records = wrapper.createDownloadRecordList();
        // The list holds at least three records, and entries 1 and 2 must have different
        // destination paths.
        assertNotEquals(records.get(1).appDestPath, records.get(2).appDestPath);
    }

    /** The device (on Wi-Fi, with free storage; the system binds the IPC service when asked, the package installer), then the app's start. */
    private static FragmentActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Gives both storage directories 1 << 20 blocks, with 1 << 19 of them free and available.
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        AppLauncher.packageInstaller();
        AppLauncher.bindable(BackProcessProxy.class);
        // With activity checking on, startActivity fails when no activity resolves the intent.
        shadowOf(app).checkActivities(true);
        // Launches MainActivity from the app's own launch intent, which is how the system would
        // start it.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Confirms the first dialog shown at start, grants the storage permissions, then confirms
        // the next dialog; this follows the order in which the app shows them.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // 30 rounds of idle, for about 3 s of looper time, so the start-up work can finish.
        idle(3000);
        return main;
    }

    /** Game 1001's download, started as the app starts one, once its first bytes are in. */
    private DownloadRecord startDownload() throws InterruptedException {
        Game game = new Game();
        game.base = new Base();
        game.base.gameId = 1001;
        game.base.name = "Loopback Game";
        game.pkgBase = new PkgBase();
        game.pkgBase.pkgName = "com.example.loopback";
        game.pkgBase.pkgId = 5;
        game.pkgBase.bigFileSize = body.length;
        game.pkgBase.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        DownloadBizManager.getInstance().downloadGame(game, null, null);
        // Four permits let through at most 64 KiB, so the download stops partway until the test
        // releases more.
        chunks.release(4);
        DownloadRecord record = null;
        // Polls up to 100 rounds until the record exists and shows some bytes downloaded.
        for (int i = 0; i < 100 && (record == null || record.downloadedBytes == 0); i++) {
            idle(100);
            record = dao().getRecord(1001, "com.example.loopback");
        }
        assertNotNull("no download record", record);
        return record;
    }

    /** The system installs the downloaded file and says so. */
    private static void install(DownloadRecord record) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.loopback";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.loopback";
        // The package's sourceDir points at the downloaded file, and the PACKAGE_ADDED broadcast
        // for the package name announces the install.
        installed.applicationInfo.sourceDir = record.appDestPath;
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.loopback")));
        idle(1000);
    }

    /** The download manager's page, once it lists the game. */
    private static View openManager(FragmentActivity main) throws InterruptedException {
        // Polls up to 100 rounds for the game's row, but returns the page even if the row never
        // appears, so callers can also assert that it is absent.
        Navigation.navigate(PageType.DOWNLOAD_MANAGER, new Bundle());
        View page = main.getWindow().getDecorView();
        for (int i = 0; i < 100 && find(page, "Loopback Game") == null; i++) {
            idle(100);
        }
        return page;
    }

    private static boolean inWindow(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when the view is clipped away entirely; the height
        // check also rejects a view that is only partly visible.
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private static DownloadRecordDao dao() {
        return ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
    }

    private static View find(View view, String text) {
        // Unlike LoginScreenTest.findText, this search also requires isShown, so text in hidden
        // views doesn't match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long ms) throws InterruptedException {
        // Runs ms / 100 rounds, rounded up: idle(500) is 5 rounds and idle(50) is one. Each round
        // sleeps 20 ms of real time for worker threads, advances the main looper 100 ms, then
        // calls AppLauncher.startServices.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppLauncher.startServices();
        }
    }
}
