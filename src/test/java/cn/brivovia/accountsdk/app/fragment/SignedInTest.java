/*
 * A loopback server answers the sid-exchange path with a success body carrying the current value
 * of the sid field, and every other path with an error body. Both base-URL properties point at
 * that server. signIn calls ensureLogin with a listener, builds the login activity that starts,
 * finds its MainLoginFragment and calls onLoginSuccess on it, then destroys the activity and waits
 * for the listener's success. The tests check the signed-in state and logout, a sid refresh that
 * reads a changed server answer, and the mine tab's user name after sign-in.
 */
package cn.brivovia.accountsdk.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.ResultCallback2;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.UserCenterHeadFragment;

import com.sun.net.httpserver.HttpServer;

import elritia.wk.R;


import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The signed-in state and logout. The sign-in service is not here, so the test itself ends the
 * login screen with a login the SDK would have returned (the screen's onLoginSuccess); the app's
 * own account classes take it from there: the SDK's session, the app's sid exchange with the API
 * server, the account service's listener; then logout through the account service.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread changes it
     * before a refresh.
     */
    private volatile String sid = "sid-1";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // the API server's sid exchange; anything else gets the stand-in's error envelope
            String answer = path.startsWith("/mtop.brivovia.cscore.user.auth.exchangeSid")
                    ? "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"sid\":\"" + sid + "\",\"timeout\":3600,\"clusterCode\":\"c1\"}}"
                    : "{\"state\":{\"code\":5004040,\"msg\":\"no answer\"},\"data\":{}}";
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both properties get the same base, so the account SDK's requests and the API server's
        // sid exchange reach this one server.
        System.setProperty("brivovia.server.base", base);
        System.setProperty("mtop.base.url", base);
    }

    @After
    public void tearDown() {
        System.clearProperty("brivovia.server.base");
        System.clearProperty("mtop.base.url");
        server.stop(0);
    }

    /**
     * Polls the condition for at most 150 rounds of a 20 ms sleep plus 50 ms of looper time. On
     * timeout it returns without failing, so the caller asserts afterwards.
     */
    static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @Config(instrumentedPackages = "signedintest.logout")
    public void aLoginTheScreenEndsWithSignsTheUserInAndLogoutSignsOut() throws Exception {
        // Checked before signIn: each test's own instrumented package gives it a fresh class
        // loader, so no earlier sign-in carries over.
        assertFalse(AccountFacade.getService().isLoggedIn());
        signIn(1001);
        assertTrue(AccountFacade.getService().isLoggedIn());
        assertEquals(1001, AccountFacade.getService().getUcid());

        // A one-element array, because the anonymous callback can only capture an effectively
        // final variable but has to record the result.
        final boolean[] loggedOut = new boolean[1];
        AccountFacade.getService().logout(TargetName.create("setting"), new ResultCallback2() {
            @Override
            public void onSuccess() {
                loggedOut[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        // Waits until both the success callback has run and isLoggedIn reports false, since either
        // one can come first.
        waitUntil(() -> loggedOut[0] && !AccountFacade.getService().isLoggedIn());
        assertFalse(AccountFacade.getService().isLoggedIn());
    }

    @Test
    @Config(instrumentedPackages = "signedintest.refresh")
    public void sessionRefreshExchangesANewSid() throws Exception {
        signIn(1002);
        // The first exchange after sign-in returns "sid-1", the field's starting value.
        waitUntil(() -> "sid-1".equals(AccountFacade.getService().getSid()));
        assertEquals("sid-1", AccountFacade.getService().getSid());

        // Changed before refresh, so the exchange that refresh leads to reads "sid-2".
        sid = "sid-2";
        AccountFacade.getService().refresh();
        waitUntil(() -> "sid-2".equals(AccountFacade.getService().getSid()));
        assertEquals("sid-2", AccountFacade.getService().getSid());
    }

    @Test
    @Config(instrumentedPackages = "signedintest.mine")
    public void theMineTabShowsTheSignedInUser() throws Exception {
        GameScreens app = new GameScreens(Files.createTempDirectory("answers").toFile()).start();
        try {
            app.answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-3\",\"timeout\":3600,\"clusterCode\":\"c1\"}");
            app.answer("mtop.brivovia.cscore.userHome.getSimpleUserInfo", "{\"user\":{\"ucid\":1003,\"nickName\":\"Player Three\"}}");
            signIn(1003);
            app.click(R.id.btn_home_4);
            // Both conditions are needed: the fragment has to be on screen, and its texts have to
            // include the nickname from the user-info answer.
            GameScreens.until(() -> app.screen(UserCenterHeadFragment.class) != null
                    && GameScreens.texts(app.screen(UserCenterHeadFragment.class).getView()).contains("Player Three"));
            UserCenterHeadFragment head = app.screen(UserCenterHeadFragment.class);
            assertNotNull(head);
            assertTrue(GameScreens.texts(head.getView()).toString(), GameScreens.texts(head.getView()).contains("Player Three"));
        } finally {
            app.stop();
        }
    }

    /**
     * Signs in as the login screen would after the SDK's answer; the API server at the set base
     * must answer the sid exchange (as this class's server does).
     */
    public static void signIn(long ucid) throws Exception {
        final boolean[] succeeded = new boolean[1];
        AccountFacade.getService().ensureLogin(LoginTarget.create("user_center"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                succeeded[0] = true;
            }

            @Override
            public void onLoginFailed(String errorTag, int errorCode, String errorMessage) {
            }

            @Override
            public void onLoginCancel() {
            }
        });
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the first started intent, because
        // getNextStartedActivity removes each intent it returns.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<AccountMainActivity> controller = Robolectric.buildActivity(AccountMainActivity.class, next[0]).setup();
        final AccountMainActivity activity = controller.get();
        MainLoginFragment screen = null;
        // If more than one MainLoginFragment is attached, the last one listed is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainLoginFragment) {
                screen = (MainLoginFragment) f;
            }
        }
        assertNotNull(screen);

        // The ticket comes from the ucid, so signIn(1001) yields "st-1001".
        LoginInfo info = new LoginInfo();
        info.ucid = ucid;
        info.serviceTicket = "st-" + ucid;
        info.account = "player01";
        info.loginType = LoginType.WECHAT;
        info.loginTime = System.currentTimeMillis();
        screen.onLoginSuccess(info);
        // the screen closes its activity, which the system then destroys
        waitUntil(activity::isFinishing);
        // Moves the finished activity through pause, stop and destroy, as the system would after
        // finish.
        controller.pause().stop().destroy();
        // The listener's success comes only after the activity is destroyed and the app's own
        // account classes have run.
        waitUntil(() -> succeeded[0]);
        assertTrue(succeeded[0]);
    }
}
