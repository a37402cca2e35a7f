package cn.brivovia.gamemanager.business.common.upgrade.model;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NetworkSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade check posts to the server setting through the packet cipher; the cipher's key is not in
 * the source, so the request fails on its error path before it connects.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @After
    public void forgetServer() {
        System.clearProperty(NetworkSettings.PROPERTY_SERVER_BASE);
    }

    @Test
    public void upgradeCheckWithoutCipherKeyFailsBeforeConnecting() throws Exception {
        ServerSocket server = new ServerSocket(0);
        try {
            System.setProperty(NetworkSettings.PROPERTY_SERVER_BASE, "http://localhost:" + server.getLocalPort());
            final String[] failure = new String[1];
            final Object[] success = new Object[1];
            Application app = RuntimeEnvironment.getApplication();
            new UpgradeRepository().checkNewVersion(app, "ngClient", false, new DataCallback<ClientUpgradeResult>() {
                @Override
                public void onSuccess(ClientUpgradeResult data) {
                    success[0] = "answered";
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
            assertNotNull("the check ends on its error path", failure[0]);
            assertEquals(null, success[0]);
            // other start-up requests may reach the server; the upgrade check is not among them
            server.setSoTimeout(300);
            StringBuilder requests = new StringBuilder();
            try {
                for (int i = 0; i < 20; i++) {
                    Socket client = server.accept();
                    client.setSoTimeout(300);
                    try {
                        requests.append(new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
                    } catch (IOException e) {
                        // a request line that never came
                    }
                    client.close();
                }
            } catch (SocketTimeoutException e) {
                // no more requests
            }
            assertFalse(requests.toString(), requests.toString().contains("client.basic.upgrade"));
        } finally {
            server.close();
        }
    }
}
