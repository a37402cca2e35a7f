package cn.brivovia.gamemanager.business.common.upgrade.model;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NetworkSettings;
import server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade check posts to the server setting through the m9 codec (ANetExecutor) and reads the new version the
 * server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubApiServer server;

    @After
    public void forgetServer() {
        System.clearProperty(NetworkSettings.PROPERTY_SERVER_BASE);
        server.stop();
    }

    @Test
    public void upgradeCheckReadsTheServersNewVersion() throws Exception {
        new File(folder.getRoot(), "api").mkdirs();
        Files.write(new File(folder.getRoot(), "api/client.basic.upgrade.json").toPath(), ("{\"state\":{\"code\":2000000,\"msg\":\"ok\"},"
                + "\"data\":{\"downloadUrl\":\"http://127.0.0.1/web/new.apk\",\"versionCode\":2400,\"versionName\":\"7.2.0\"}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new StubApiServer(folder.getRoot(), 0).start();
        System.setProperty(NetworkSettings.PROPERTY_SERVER_BASE, server.baseUrl());
        final String[] failure = new String[1];
        final ClientUpgradeResult[] success = new ClientUpgradeResult[1];
        Application app = RuntimeEnvironment.getApplication();
        new UpgradeRepository().checkNewVersion(app, "ngClient", false, new DataCallback<ClientUpgradeResult>() {
            @Override
            public void onSuccess(ClientUpgradeResult data) {
                success[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                failure[0] = errorCode + ":" + errorMessage;
            }
        });
        for (int i = 0; i < 250 && failure[0] == null && success[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(null, failure[0]);
        assertEquals("7.2.0", success[0].versionName);
        assertEquals(2400, success[0].versionCode);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("api/client.basic.upgrade ")
                && r.contains("\"bizType\":\"ngClient\"")));
    }
}
