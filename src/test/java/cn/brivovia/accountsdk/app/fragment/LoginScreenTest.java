/*
 * Each test gets its own loopback HttpServer from setUp, and the server records the path of every
 * request it gets. A system property points the app at that server, and tearDown clears the
 * property and stops the server. Tests reach the login activity through openLogin, drive its
 * views, and then advance Robolectric's main looper in polling loops, with short real sleeps so
 * the SDK's background threads can run. Each test then asserts on the recorded request paths, the
 * latest toast and the visible views. findText locates rows by their text.
 */
package cn.brivovia.accountsdk.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.uikit.thirdparty.ThirdPartyLoginView;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.core.sync.db.AccountInfoStore;
import cn.brivovia.accountsdk.core.sync.db.DbConfig;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.UserCenterHeadFragment;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;

import com.sun.net.httpserver.HttpServer;

import elritia.wk.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Login as the mine tab's entry opens it (the account service's ensureLogin): the phone/SMS and
 * password pages check their input, and a valid request goes to the server the app's
 * server-address setting names. The sign-in stand-in there answers what the SDK can't decrypt, so
 * the SDK takes its failure path and the screen shows the SDK's own message. The account SDK keeps
 * its state in static fields (one process, one sign-in), so each test names its own instrumented
 * package and gets a class loader of its own, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Created fresh for every test in setUp and stopped in tearDown, so no test sees another's
     * requests.
     */
    private HttpServer server;
    /**
     * The server's handler thread appends while the test thread calls contains, size and toString,
     * so a copy-on-write list lets both run without locking or ConcurrentModificationException.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath drops any query string, so the tests compare against bare paths such as
            // "/account.moblie.sendSmsCode", spelled exactly as the SDK sends it.
            requests.add(exchange.getRequestURI().getPath());
            // the stand-in API server's answer to a name it has no file for
            byte[] body = "{\"state\":{\"code\":5004040,\"msg\":\"no answer\"},\"data\":{}}".getBytes("UTF-8");
            // Every path gets status 200 and the same body, with a fixed length that is the body's
            // UTF-8 byte count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set only after start, because the port is unknown before then, and before any test body
        // runs, so the first request the SDK makes already goes to this server.
        System.setProperty("brivovia.server.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so nothing run after this test is pointed at a closed
        // port.
        System.clearProperty("brivovia.server.base");
        server.stop(0);
    }

    /**
     * Calls ensureLogin with no listener, then polls for the activity it starts. The poll runs at
     * most 100 rounds, each a 20 ms real sleep plus 50 ms of main-looper time, so it gives up
     * after about 2 s of real time. The intent found must name AccountMainActivity; it is then
     * built with setup, which runs create, start and resume.
     */
    static ActivityController<AccountMainActivity> openLogin() throws InterruptedException {
        AccountFacade.getService().ensureLogin(LoginTarget.create("user_center"), null);
        Intent next = null;
        // getNextStartedActivity removes the intent it returns, so the loop stops at the first one
        // and the test keeps it in next.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails here with a clear assertion when 100 rounds pass without a started activity,
        // rather than with a NullPointerException on the next line.
        assertNotNull(next);
        assertEquals(AccountMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AccountMainActivity> controller = Robolectric.buildActivity(AccountMainActivity.class, next).setup();
        // Runs the work that the activity's resume posted, so the returned activity's views are
        // laid out and filled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Waits (the SDK's requests run on its network thread) for a request to a name and a toast. */
    private void waitForRequest(String path) throws InterruptedException {
        // Keeps looping until the path has been recorded and some toast exists, for at most 150
        // rounds of a 20 ms sleep plus 50 ms of looper time. On timeout it returns without
        // failing, so the caller's next assertion reports what happened.
        for (int i = 0; i < 150 && (!requests.contains(path) || ShadowToast.getLatestToast() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @Config(instrumentedPackages = "logintest.mine")
    public void theMineTabsEntryOpensTheLoginScreen() throws Exception {
        // The finally block stops the app even when an assertion fails, so a failing test doesn't
        // leave it running.
        GameScreens app = new GameScreens(Files.createTempDirectory("answers").toFile()).start();
        try {
            app.click(R.id.btn_home_4);
            UserCenterHeadFragment head = app.shown(UserCenterHeadFragment.class);
            assertNotNull(head);
            // The default login tips text is present only while no user is signed in, so this
            // confirms the starting state before the click.
            assertTrue(GameScreens.texts(head.getView()).contains(head.getString(R.string.index_user_info_default_login_tips)));
            head.getView().findViewById(R.id.user_center_head_bg).performClick();
            Intent next = null;
            // Polls up to 100 rounds of GameScreens.idle(100) for the intent that the header click
            // leads to.
            for (int i = 0; i < 100 && next == null; i++) {
                GameScreens.idle(100);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(AccountMainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(instrumentedPackages = "logintest.phone")
    public void phoneLoginRefusesAShortNumberAndSendsTheCodeRequestToTheSetServer() throws Exception {
        AccountMainActivity activity = openLogin().get();
        TextView phone = activity.findViewById(R.id.ac_phone_num_input);
        View getCode = activity.findViewById(R.id.ac_btn_get_sms_code);

        assertFalse(getCode.isEnabled());
        phone.setText("1380013");
        assertFalse(getCode.isEnabled());

        phone.setText("13800138000");
        assertTrue(getCode.isEnabled());
        // Clears any earlier toast, so waitForRequest's toast condition is met only by a toast
        // that follows this click.
        ShadowToast.reset();
        getCode.performClick();
        waitForRequest("/account.moblie.sendSmsCode");
        // The list of requests serves as the failure message, so a wrong or misspelled path shows
        // up in the report.
        assertTrue(requests.toString(), requests.contains("/account.moblie.sendSmsCode"));
        // the SDK's own message for an answer it can't decrypt
        assertEquals("HttpSecurity 解密失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(instrumentedPackages = "logintest.password")
    public void passwordLoginRefusesAShortNameAndSendsTheLoginToTheSetServer() throws Exception {
        ActivityController<AccountMainActivity> controller = openLogin();
        AccountMainActivity activity = controller.get();
        // Switches to the password page; the idle at the next line lets the switch finish before
        // its inputs are looked up.
        activity.findViewById(R.id.ac_switch_login_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView account = activity.findViewById(R.id.ac_account_input);
        TextView password = activity.findViewById(R.id.ac_pwd_input);
        View login = activity.findViewById(R.id.ac_btn_pwd_login);

        account.setText("ab");
        password.setText("secret1");
        int before = requests.size();
        login.performClick();
        // Asserted without any idling, so the too-short-name toast must come synchronously from
        // the click.
        assertEquals(activity.getString(R.string.ac_login_name_too_shot), ShadowToast.getTextOfLatestToast());
        assertEquals(before, requests.size());

        // "player01" passes the name check that "ab" failed; the toast reset makes the later
        // assertion read only the toast from this attempt.
        account.setText("player01");
        ShadowToast.reset();
        login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the login runs in the logging page: a single-top intent, which the system hands to the
        // account activity on top
        Intent logging = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountMainActivity.class.getName(), logging.getComponent().getClassName());
        // newIntent hands the single-top intent to the existing activity instead of building a
        // second one, which is how the logging page gets to run.
        controller.newIntent(logging);
        waitForRequest("/account.pwd.loginWithPassword");
        assertTrue(requests.toString(), requests.contains("/account.pwd.loginWithPassword"));
        // the logging page closes on its failure and the password page says what the SDK answered
        assertEquals("HttpSecurity 解密失败", ShadowToast.getTextOfLatestToast());
        // The account field shows again only once the logging page has closed and the password
        // page is back.
        assertTrue(account.isShown());
    }

    @Test
    @Config(instrumentedPackages = "logintest.recent")
    public void aRecentAccountIsPickedAndLogsInWithItsTicket() throws Exception {
        // the record a phone login keeps (PhoneLoginViewModel saves it after the SDK's answer)
        AccountFacade.getService().isLoggedIn();
        LoginInfo info = new LoginInfo();
        info.ucid = 1001;
        info.serviceTicket = "st-1001";
        info.account = "13800138000";
        info.loginType = LoginType.PHONE;
        info.loginTime = System.currentTimeMillis();
        AccountContext.getInstance().getAccountSdk().saveLoginInfo(info);

        ActivityController<AccountMainActivity> controller = openLogin();
        AccountMainActivity activity = controller.get();
        // the login screen opens on the recent accounts, the number masked
        View item = findText(activity.getWindow().getDecorView(), "1380****000");
        assertNotNull(item);
        // The text view itself may have no listener, so the loop climbs to the nearest ancestor
        // that has one, which is the clickable row.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent logging = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The pick may start no new page, so the intent is delivered only when there is one.
        if (logging != null) {
            controller.newIntent(logging);
        }
        // Waits only for the request, since this test asserts no toast; at most 150 rounds of
        // about 70 ms each.
        for (int i = 0; i < 150 && !requests.contains("/account.auto.loginWithServiceTicket"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(requests.toString(), requests.contains("/account.auto.loginWithServiceTicket"));
        // the account SDK's store stays in the app's own storage (the external storage can't be written here)
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "ladengsdk/ng_ac_dat").exists());
    }

    @Test
    @Config(instrumentedPackages = "logintest.again")
    public void aRecentAccountKeepsTheTicketOfItsLatestLogin() throws Exception {
        // Called first so the SDK is initialised before its saveLoginInfo is used.
        AccountFacade.getService().isLoggedIn();
        LoginInfo info = new LoginInfo();
        info.ucid = 1001;
        info.serviceTicket = "st-old";
        info.account = "13800138000";
        info.loginType = LoginType.PHONE;
        info.loginTime = System.currentTimeMillis();
        // The same ucid is saved twice: first with "st-old", then with "st-new" and a loginTime
        // 1000 ms later, so the store must keep the newer ticket rather than a duplicate or the
        // first one.
        AccountContext.getInstance().getAccountSdk().saveLoginInfo(info);
        info.serviceTicket = "st-new";
        info.loginTime += 1000;
        AccountContext.getInstance().getAccountSdk().saveLoginInfo(info);

        // the account store as the next start reads it
        AccountInfoStore store = new AccountInfoStore(new DbConfig.Builder(RuntimeEnvironment.getApplication())
                .setDirectory(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "ladengsdk").getPath()).build());
        // The store may be written after saveLoginInfo returns, so each round reloads every
        // account and takes the state of the one whose ucid is the string "1001". The loop stops
        // once that state is "st-new" or after 100 rounds.
        String ticket = null;
        for (int i = 0; i < 100 && !"st-new".equals(ticket); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            for (SyncAccount account : store.loadAll()) {
                if ("1001".equals(account.getUcid())) {
                    ticket = account.getState();
                }
            }
        }
        assertEquals("st-new", ticket);
    }

    @Test
    @Config(instrumentedPackages = "logintest.qq")
    public void aCancelledQqLoginIsShownOnTheScreen() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ActivityController<AccountMainActivity> controller = openLogin();
        AccountMainActivity activity = controller.get();
        ViewGroup icons = activity.findViewById(R.id.ac_view_third_party_login);
        assertEquals(View.VISIBLE, icons.getVisibility());
        for (int i = 0; i < icons.getChildCount(); i++) {
            View icon = icons.getChildAt(i);
            // Every child's tag is cast to ThirdPartyLoginView.LoginIcon, and only the icon whose
            // label is "qq" is clicked.
            if ("qq".equals(((ThirdPartyLoginView.LoginIcon) icon.getTag()).getLabel())) {
                icon.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the QQ page opens in the account activity on top; the QQ stand-in answers "cancelled"
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        // Reset right before the page intent is delivered, so the toast that is read next can only
        // come from that page.
        ShadowToast.reset();
        controller.newIntent(page);
        // These rounds advance only main-looper time, with no real sleep, for at most 50 rounds.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(activity.getString(R.string.ac_login_cancelled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(instrumentedPackages = "logintest.open")
    public void anotherComponentCanOpenThePasswordPageWithAName() throws Exception {
        AccountMainActivity activity = openLogin().get();
        // A local broadcast carries the page type in "accountType" and the name to pre-fill in
        // "loginName"; the receiver is registered by the activity opened just above.
        Intent open = new Intent("cn.brivovia.accounts.open_login_view");
        open.putExtra("accountType", "passwd");
        open.putExtra("loginName", "player03");
        // LocalBroadcastManager delivers through the main looper, so the idle at the next line is
        // what makes the receiver run.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(open);
        shadowOf(Looper.getMainLooper()).idle();
        TextView account = activity.findViewById(R.id.ac_account_input);
        assertNotNull(account);
        assertEquals("player03", account.getText().toString());
    }

    /**
     * Pre-order depth-first search that returns the first match. contentEquals compares characters
     * only, so styled text still matches, and hidden views are not skipped.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
