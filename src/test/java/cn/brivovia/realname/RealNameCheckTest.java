/*
 * Robolectric test that runs the real-name check against a local HTTP server, so no real network
 * is used. Setup starts the server on a free port and points both base-URL system properties at
 * it; teardown clears them and stops it. The test turns the check on in the local dynamic config
 * and signs in. It then opens an activity, runs the check, and polls that activity's fragment
 * manager until the real-name dialog fragment appears.
 */
package cn.brivovia.realname;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.brivovia.gamemanager.activity.MessageBoxActivity;

import cn.brivovia.accountsdk.app.fragment.SignedInTest;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name check before a comment or post: a signed-in user whose check the server answers
 * with the forced mode gets the real-name dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "realnametest")
public class RealNameCheckTest {
    /**
     * Created anew for each test and stopped in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root handles every path, routed by the path checks below.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer;
            // A prefix match on the session-exchange API answers with a session id and its
            // timeout.
            if (path.startsWith("/mtop.brivovia.cscore.user.auth.exchangeSid")) {
                answer = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"sid\":\"sid-7\",\"timeout\":3600}}";
            } else if (path.endsWith("user.account.checkRealNameByType")) {
                // The check API is matched by the end of the path; its data carries mode 2,
                // frequency 1 and a realNameUrl.
                answer = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"mode\":2,\"frequency\":1,\"realNameUrl\":\"http://127.0.0.1/realname\"}}";
            } else {
                // Any other path still gets HTTP 200, with a non-success state code and empty data
                // in the body.
                answer = "{\"state\":{\"code\":5004040,\"msg\":\"no answer\"},\"data\":{}}";
            }
            byte[] body = answer.getBytes("UTF-8");
            // The content length is the UTF-8 byte count of the body, which can differ from its
            // character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port can only be read after binding, so the base URL is built from the server's
        // actual address.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("brivovia.server.base", base);
        System.setProperty("mtop.base.url", base);
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM don't send requests to a stopped server.
        System.clearProperty("brivovia.server.base");
        System.clearProperty("mtop.base.url");
        server.stop(0);
    }

    @Test
    public void aForcedCheckOpensTheRealNameDialog() throws Exception {
        // the server's settings turn the check on
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        // Reads the private config field from the DynamicConfig instance and replaces its local
        // settings, so the main switch reads true without a config download.
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        settings.put("real_name_mobile_main_switch", "true");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);
        SignedInTest.signIn(7);

        // the screen the user comments from
        MessageBoxActivity screen = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        // The result listener does nothing: the test only checks that the dialog appears.
        RealNameChecker.checkRealNameWithLogin(4, null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
            }
        }, "comment");
        Fragment dialog = null;
        // At most 150 rounds of a 20 ms real sleep for the request threads, then 50 ms of
        // main-looper time, about 3 seconds of real waiting in all.
        for (int i = 0; i < 150 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // The dialog is looked up by a tag equal to its class name.
            dialog = screen.getSupportFragmentManager().findFragmentByTag(RealNameDialogFragment.class.getName());
        }
        assertNotNull(dialog);
    }
}
