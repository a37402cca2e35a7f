/*
 * Drives web pages, opened through a URL jump, through the JS bridge from start to finish. Each
 * test opens a fresh page with openPage, which jumps to a browser link and returns the core
 * WebView inside the WebViewFragment. It then hands the page's JSON call to prompt, which feeds it
 * to the chrome client's onJsPrompt just as the page would. Results are read back from the last
 * JavaScript evaluated into the page, from dialogs shown, from activities started, or from the
 * requests recorded by the SnsApp's API server. Each test gets its own SnsApp on a new temporary
 * folder, started in setUp and stopped in tearDown.
 */
package cn.brivovia.hybird.api.bridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.uilib.SvgDrawables;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page opened through the URL jump calls native code through the JS bridge: the page's prompt
 * message goes through the bridge manager to the legacy bridge's method of that name. A class loader of its own
 * (instrumented package): the download managers are process-wide and would keep earlier tests' games and tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "webpagebridgecalltest")
public class WebPageBridgeCallTest {
    /**
     * Gives each test its own folder, deleted after the test, so what the app writes under it does
     * not carry over to the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The started app for the current test; every openPage, answer and sent call in a test works
     * on this instance.
     */
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        // newFolder makes a new empty subfolder on each call, and app holds whatever start()
        // returns.
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        // Runs after a failing test too, so the app is stopped either way.
        app.stop();
    }

    @Test
    public void pageCallSetsTheClipboard() throws Exception {
        WebView core = openPage();
        // The value is sent with a leading and a trailing space; prompt returns onJsPrompt's
        // result, and true means the chrome client took the message.
        assertTrue(prompt(core, "{\"method\":\"setClipboard\",\"args\":{\"value\":\" from the page \"}}"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected text has no spaces, so the check also holds the bridge to trimming the
        // value the page sent.
        assertEquals("from the page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void accountCheckDialogGoesOnWithTheCurrentAccount() throws Exception {
        WebView core = openPage();
        // cb7 is the callback id that the answer below must carry back to the page.
        assertTrue(prompt(core, "{\"method\":\"openAccountCheckDialog\",\"args\":{\"title\":\"账号确认\","
                + "\"content\":\"继续使用当前账号？\",\"callbackId\":\"cb7\"}}"));

        // The dialog the bridge call opened is the latest one Robolectric recorded.
        MessageBoxDialog dialog = (MessageBoxDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号确认", dialog.titleView.getText().toString());
        // Clicking the first message-box button goes on with the current account; idling the main
        // looper lets any posted callback run before the JavaScript is read.
        dialog.findViewById(SvgDrawables.id.btn_messagebox1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        String js = shadowOf(core).getLastEvaluatedJavascript();
        // js is passed as the failure message so a mismatch shows the whole script; the answer
        // names bridge_callback, carries cb7 and reports result true.
        assertTrue(js, js.contains("\"bridge_callback\"") && js.contains("\"callbackId\":\"cb7\"") && js.contains("\"result\":true"));
        // The click also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aGiftRegistrationWithTheUsersInputIsSentAndAnswered() throws Exception {
        WebView core = openPage();
        // The user's input is expected to reach the server under content, while sceneId goes under
        // its own name.
        assertTrue(prompt(core, "{\"method\":\"registerGift\",\"args\":{\"callbackId\":\"cb9\","
                + "\"giftInfo\":{\"sceneId\":\"5\",\"userInput\":\"my-role\"}}}"));
        // The registration answers only after its request comes back, so the test waits for cb9 in
        // the page; String.valueOf turns a null script into "null", so contains never throws.
        SnsApp.until(() -> String.valueOf(shadowOf(core).getLastEvaluatedJavascript()).contains("\"callbackId\":\"cb9\""));
        String js = shadowOf(core).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("\"callbackId\":\"cb9\"") && js.contains("\"sceneId\":\"5\""));
        // Both checks look at the recorded register requests: one for the scene, one for the
        // user's input.
        assertTrue(app.sent("api/op.ka.activity.register", "\"sceneId\":\"5\"")
                && app.sent("api/op.ka.activity.register", "\"content\":\"my-role\""));
    }

    @Test
    public void aGiftUnsubscriptionSendsItsScene() throws Exception {
        WebView core = openPage();
        assertTrue(prompt(core, "{\"method\":\"unsubscribeGift\",\"args\":{\"callbackId\":\"cb10\",\"giftInfo\":{\"sceneId\":\"5\"}}}"));
        SnsApp.until(() -> String.valueOf(shadowOf(core).getLastEvaluatedJavascript()).contains("\"callbackId\":\"cb10\""));
        // The single sceneId of the page's giftInfo is sent as the sceneIds field of the cancel
        // API.
        assertTrue(app.sent("api/op.ka.activity.cancel", "\"sceneIds\":\"5\""));
    }

    @Test
    public void aGiftChallengeShowsItsInfoAndItsResultResendsTheRequest() throws Exception {
        WebView core = openPage();
        // The same challenge flow is checked for both register and get, each with its own API
        // path, callback id and signature.
        for (String call : new String[]{"register", "get"}) {
            String api = "api/op.ka.activity." + call;
            // The folder comes from SnsApp's private answers field, read by reflection; the file
            // is the API path plus .json, e.g. api/op.ka.activity.register.json.
            File answer = new File((File) ReflectionHelpers.getField(app, "answers"), api + ".json");
            // The API path holds slashes, so its parent folders are made first.
            answer.getParentFile().mkdirs();
            // The answer carries state code 5000033 and a challengeInfo that is itself a JSON
            // string, escaped twice, holding the challenge page url and a signature named after
            // the call, e.g. sig-register.
            Files.write(answer.toPath(), ("{\"state\":{\"code\":5000033},\"data\":"
                    + "{\"challengeInfo\":\"{\\\"url\\\":\\\"" + app.server.baseUrl() + "/challenge.html?s=1\\\",\\\"challengeSig\\\":\\\"sig-" + call + "\\\"}\"}}").getBytes("UTF-8"));
            assertTrue(prompt(core, "{\"method\":\"" + call + "Gift\",\"args\":{\"callbackId\":\"cb-" + call + "\",\"giftInfo\":{\"sceneId\":\"5\"}}}"));
            // The challenge opens in a dialog, so the test waits until one shows.
            SnsApp.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // the challenge page opens with its info; it answers passed, and the request goes again with that result
            View page = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            assertTrue("the challenge page shows", page instanceof WebView);
            // The loaded url is the challenge url with challengeSig appended as a second query
            // parameter, e.g. /challenge.html?s=1&challengeSig=sig-register.
            assertEquals(app.server.baseUrl() + "/challenge.html?s=1&challengeSig=sig-" + call, shadowOf((WebView) page).getLastLoadedUrl());
            // The answer for this API is replaced before the challenge page answers, so the
            // request sent again gets a plain success with empty data.
            app.answer(api, "{}");
            // The challenge page's own bridge call reports challengeData passed.
            assertTrue(prompt((WebView) page, "{\"method\":\"aegisSetNcResponse\",\"args\":{\"challengeData\":\"passed\",\"challengeType\":1}}"));
            SnsApp.until(() -> String.valueOf(shadowOf(core).getLastEvaluatedJavascript()).contains("\"callbackId\":\"cb-" + call + "\""));
            // Exactly two requests hit this API: the first, which got the challenge, and the one
            // sent again; the trailing space keeps a longer path that starts with the same text
            // from counting.
            assertEquals(2, app.server.requests().stream().filter(request -> request.startsWith(api + " ")).count());
        }
        // The get request sent again carries the challenge result in its body.
        assertTrue(app.sent("api/op.ka.activity.get", "passed"));
    }

    @Test
    public void pageStartsAGameDownloadAndHearsItsStates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The download runs with a connected Wi-Fi network and, for both the internal and the
        // external files folder, a file system reported as 1 << 20 blocks with 1 << 19 free and
        // available.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(context.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        // Port 0 takes any free port; the server answers HEAD with headers only (length -1 means
        // no body) and GET with 64 * 1024 zero bytes.
        HttpServer apk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        apk.createContext("/g1001.apk", ex -> {
            ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : 64 * 1024);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[64 * 1024]);
            }
        });
        apk.start();
        try {
            WebView core = openPage();
            // Registering for package_state_changed before the download starts is what lets the
            // page hear its states.
            assertTrue(prompt(core, "{\"method\":\"registerEvent\",\"args\":{\"type\":\"package_state_changed\"}}"));
            // fileSize 65536 matches the 64 * 1024 bytes the server sends for this path.
            assertTrue(prompt(core, "{\"method\":\"startDownloadApp\",\"args\":{\"gameInfo\":{\"base\":{\"gameId\":1001,\"name\":\"Star Quest\"},"
                    + "\"pkgBase\":{\"pkgName\":\"com.example.g1001\",\"downloadUrl\":\"http://127.0.0.1:" + apk.getAddress().getPort() + "/g1001.apk\","
                    + "\"fileSize\":65536,\"versionCode\":1}}}}"));
            // the download runs to its end: the page hears each state of its game, the last one downloaded (107)
            SnsApp.until(() -> String.valueOf(shadowOf(core).getLastEvaluatedJavascript()).contains("\\\"state\\\":\\\"107\\\""));
            // The state data sits inside the event as an escaped JSON string, hence the
            // backslashed quotes around gameId and state.
            String js = shadowOf(core).getLastEvaluatedJavascript();
            assertTrue(js, js.contains("\"package_state_changed\"") && js.contains("\\\"gameId\\\":1001")
                    && js.contains("\\\"state\\\":\\\"107\\\""));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            apk.stop(0);
        }
    }

    @Test
    public void theGiftDialogsInstallButtonInstallsTheDownloadedGame() throws Exception {
        // game 1003 is not installed; its download is finished (state 3)
        DownloadRecord record = new DownloadRecord();
        // The record points at a 1024-byte file in the files folder, and its state is set to 3
        // with 1024 of 1024 bytes done.
        record.gameId = 1003;
        record.pkgName = "com.example.g1003";
        record.appName = "Star Quest";
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "g1003.apk");
        Files.write(apk.toPath(), new byte[1024]);
        record.appDestPath = apk.getPath();
        DownloadRecordDao dao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        dao.insertOrUpdateRecord(record);
        dao.updateRecordState(1003, "com.example.g1003", 1024, 1024, 3);
        WebView core = openPage();
        // Draining the started-activity queue makes the intent read after the click the first one
        // started by it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // needLogin 0 with the downloaded game 1003 brings up the gift dialog, whose OK button
        // text is checked below.
        assertTrue(prompt(core, "{\"method\":\"selectGameArea\",\"args\":{\"gameInfo\":{\"base\":{\"gameId\":1003,\"name\":\"Star Quest\"},"
                + "\"pkgBase\":{\"pkgName\":\"com.example.g1003\"}},\"giftInfo\":{\"sceneId\":\"5\",\"needLogin\":0}}}"));
        SnsApp.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.widget.TextView ok = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        assertEquals("安装游戏后领取", ok.getText().toString());

        ok.performClick();
        Intent[] install = new Intent[1];
        // The intent is kept in a one-element array because the lambda can only write through a
        // reference it does not reassign.
        SnsApp.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("the installer is not asked", install[0]);
        // The install goes to OutsideInstallActivity with the downloaded file's path as the
        // intent's data.
        assertEquals(OutsideInstallActivity.class.getName(), install[0].getComponent().getClassName());
        assertEquals(record.appDestPath, install[0].getData().getPath());
        // The record must still be there after the install is asked for.
        assertNotNull("the downloaded game's record is gone", dao.getRecord(1003, "com.example.g1003"));
    }

    @Test
    public void aPageStillHearsAnAppEventAfterAnotherPageStopsListening() throws Exception {
        WebView first = openPage();
        // Both pages listen to score_changed and only the second stops, so the first must still
        // get the event.
        assertTrue(prompt(first, "{\"method\":\"registerEvent\",\"args\":{\"type\":\"score_changed\"}}"));
        WebView second = openPage();
        assertTrue(prompt(second, "{\"method\":\"registerEvent\",\"args\":{\"type\":\"score_changed\"}}"));
        assertTrue(prompt(second, "{\"method\":\"unregisterEvent\",\"args\":{\"type\":\"score_changed\"}}"));

        // the app sends the event
        Bundle data = new Bundle();
        data.putInt("score", 7);
        // The notification carries score 7 in its Bundle; idling the main looper lets its delivery
        // to the page run.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("score_changed", data));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String js = String.valueOf(shadowOf(first).getLastEvaluatedJavascript());
        // The first page's script holds both the event name and the score from the bundle.
        assertTrue(js, js.contains("\"score_changed\"") && js.contains("\"score\":7"));
    }

    @Test
    public void aPageThatLoadsAfterAFailedLoadShowsItsContent() throws Exception {
        WebView core = openPage();
        // The fragment's state view is what switches between the error and the content state.
        NGStateView state = (NGStateView) app.screen(WebViewFragment.class).getView().findViewById(R.id.state_view);
        WebViewClient client = shadowOf(core).getWebViewClient();
        // The client callbacks are called by hand in the order a failing load makes them: started,
        // error, finished.
        client.onPageStarted(core, core.getUrl(), null);
        client.onReceivedError(core, WebViewClient.ERROR_HOST_LOOKUP, "host not found", core.getUrl());
        client.onPageFinished(core, core.getUrl());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NGStateView.ContentState.ERROR, state.getState());

        // the retry loads: its title comes and the page shows
        client.onPageStarted(core, core.getUrl(), null);
        // The retry is a start and a finish with a title received between them and no error, after
        // which the state must be content again.
        shadowOf(core).getWebChromeClient().onReceivedTitle(core, "Events");
        client.onPageFinished(core, core.getUrl());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NGStateView.ContentState.CONTENT, state.getState());
    }

    private WebView openPage() throws Exception {
        // Builds a browser-type share link whose url parameter is the server's page.html,
        // URL-encoded so its ':' and '/' survive as one query value.
        String page = app.server.baseUrl() + "/page.html";
        app.open("brivovia://web.gamehub.example/share?pageType=browser&url=" + URLEncoder.encode(page, "UTF-8"));
        WebViewFragment web = app.screen(WebViewFragment.class);
        assertNotNull("the browser page opens from its link", web);
        // Returns the core Android WebView the bridge view wraps, since its shadow holds the
        // chrome client and records the evaluated JavaScript.
        return ((com.uc.webview.export.WebView) web.getBridgeView()).getCoreView();
    }

    /** The page's call: the prompt message the web view hands its chrome client. */
    private boolean prompt(WebView core, String message) throws Exception {
        // The receiver type is loaded by name and implemented with a proxy whose every method
        // returns null.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType}, (proxy, method, args) -> null);
        // JsPromptResult is built by reflection around that receiver.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class, ClassParameter.from(receiverType, receiver));
        // The prompt's default value is empty; the boolean returned is what each test asserts.
        return shadowOf(core).getWebChromeClient().onJsPrompt(core, core.getUrl(), message, "", result);
    }
}
