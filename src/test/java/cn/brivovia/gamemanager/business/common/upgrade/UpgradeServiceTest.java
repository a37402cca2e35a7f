/*
 * Drives the settings page's new-version check end to end through SnsApp, which runs the app
 * against a local server that answers from files in a temporary folder. The first test answers the
 * upgrade API with an offer whose apk the server itself serves. It taps confirm in the upgrade
 * dialog and waits until UpgradeService has stopped and the apk path from UpgradeUtils has the
 * full size. The second test points the offer at an unreachable address and reports a connected
 * Wi-Fi network. It then closes the dialog and checks that the failed background download leaves
 * no file at that path.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.gamemanager.business.common.upgrade.view.UpgradeMessageDialog;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings' 检查新版本 asks the server (client.basic.upgrade) and offers the new version it answers in the upgrade
 * dialog; its 立即升级 starts the upgrade service, whose download fetches the new apk from the server into the upgrade folder.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    /**
     * Each test gets a fresh folder for the server's files, which JUnit removes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        // Stops the SnsApp the test created, so its server does not outlive the test.
        app.stop();
    }

    @Test
    public void upgradeNowDownloadsTheNewVersionInTheUpgradeService() throws Exception {
        new File(folder.getRoot(), "web").mkdirs();
        // The server answers a path from the file of that name plus .json, the same scheme as the
        // API answers, so a download of web/gamecenter-7.2.0.apk returns these 20480 zero bytes,
        // matching the offer's size.
        Files.write(new File(folder.getRoot(), "web/gamecenter-7.2.0.apk.json").toPath(), new byte[20480]);
        app = new SnsApp(folder.getRoot());
        // The downloadUrl is built from the server's baseUrl, so the app's download reaches the
        // file written above.
        String offer = "{\"downloadUrl\":\"" + app.server.baseUrl() + "/web/gamecenter-7.2.0.apk\",\"description\":\"新增游戏日历\","
                + "\"size\":20480,\"versionCode\":2400,\"versionName\":\"7.2.0\"}";
        app.answer("api/client.basic.upgrade", offer).start();
        app.open("brivovia://web.gamehub.example/share?pageType=setting");
        SnsApp.tap(app.top.findViewById(R.id.btnCheckNewVersion));
        // until polls the condition, so the checks below run only once the check's answer has come
        // back and the upgrade dialog is the latest dialog.
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeMessageDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeMessageDialog && dialog.isShowing());
        SnsApp.tap(dialog.findViewById(R.id.tv_upgrade_confirm));
        // The expected apk path is derived as the app derives it, from the parsed offer, so the
        // test does not hard-code the upgrade folder.
        File apk = UpgradeUtils.getApkFile(RuntimeEnvironment.getApplication(), ClientUpgradeResult.parse(new JSONObject(offer)));
        // Waiting for both the stopped service and the full length keeps the test from reading a
        // partly written file.
        SnsApp.until(() -> !UpgradeService.isRunning() && apk.length() == 20480);
        // The check request must carry a versionCode field, and the apk path must have been
        // fetched from the server.
        assertTrue(app.sent("api/client.basic.upgrade", "\"versionCode\""));
        assertTrue(app.sent("web/gamecenter-7.2.0.apk", ""));
        assertEquals(20480, apk.length());
    }

    @Test
    @Config(instrumentedPackages = "upgradeservicetest.predownload")
    public void aPreDownloadThatFailsLeavesNoPackageBehind() throws Exception {
        app = new SnsApp(folder.getRoot());
        // the download address answers nothing (the network is down)
        String offer = "{\"downloadUrl\":\"http://127.0.0.1:9/web/gamecenter-7.2.0.apk\",\"description\":\"新增游戏日历\","
                + "\"size\":20480,\"versionCode\":2400,\"versionName\":\"7.2.0\"}";
        app.answer("api/client.basic.upgrade", offer).start();
        app.open("brivovia://web.gamehub.example/share?pageType=setting");
        SnsApp.tap(app.top.findViewById(R.id.btnCheckNewVersion));
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeMessageDialog);

        // on Wi-Fi, closing the offer pre-downloads the new version in the background
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // setActiveNetworkInfo replaces what ConnectivityManager reports as the active network,
        // here connected and of type Wi-Fi, just before the cancel tap.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SnsApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.siv_upgrade_cancel));
        File apk = UpgradeUtils.getApkFile(RuntimeEnvironment.getApplication(), ClientUpgradeResult.parse(new JSONObject(offer)));
        // the service's start command (which idles the main looper) may already end the failed download: ask for its start
        assertTrue("no pre-download started", shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(
                started -> UpgradeService.class.getName().equals(started.getComponent().getClassName()) && started.getBooleanExtra("bool", false)));
        // The assertion above matched the start by UpgradeService's class name and a true "bool"
        // extra; only after that are the started services run and the service awaited.
        SnsApp.startServices();
        SnsApp.until(() -> !UpgradeService.isRunning());
        // The pass condition is that nothing exists at the offer's apk path once the service has
        // stopped, so a partial or empty file also fails.
        assertFalse("a broken package is kept as ready: " + apk, apk.exists());
    }
}
