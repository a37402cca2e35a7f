package cn.brivovia.hybird.api.bridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;

import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.library.uilib.SvgDrawables;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.sns.SnsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page opened through the URL jump calls native code through the JS bridge: the page's prompt
 * message goes through the bridge manager to the legacy bridge's method of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeCallTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pageCallSetsTheClipboard() throws Exception {
        WebView core = openPage();
        assertTrue(prompt(core, "{\"method\":\"setClipboard\",\"args\":{\"value\":\" from the page \"}}"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("from the page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void accountCheckDialogGoesOnWithTheCurrentAccount() throws Exception {
        WebView core = openPage();
        assertTrue(prompt(core, "{\"method\":\"openAccountCheckDialog\",\"args\":{\"title\":\"账号确认\","
                + "\"content\":\"继续使用当前账号？\",\"callbackId\":\"cb7\"}}"));

        MessageBoxDialog dialog = (MessageBoxDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号确认", dialog.titleView.getText().toString());
        dialog.findViewById(SvgDrawables.id.btn_messagebox1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        String js = shadowOf(core).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"bridge_callback\"") && js.contains("\"callbackId\":\"cb7\"") && js.contains("\"result\":true"));
        assertFalse(dialog.isShowing());
    }

    private WebView openPage() throws Exception {
        String page = app.server.baseUrl() + "/page.html";
        app.open("brivovia://web.gamehub.example/share?pageType=browser&url=" + URLEncoder.encode(page, "UTF-8"));
        WebViewFragment web = app.screen(WebViewFragment.class);
        assertNotNull("the browser page opens from its link", web);
        return ((com.uc.webview.export.WebView) web.getBridgeView()).getCoreView();
    }

    /** The page's call: the prompt message the web view hands its chrome client. */
    private boolean prompt(WebView core, String message) throws Exception {
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType}, (proxy, method, args) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class, ClassParameter.from(receiverType, receiver));
        return shadowOf(core).getWebChromeClient().onJsPrompt(core, core.getUrl(), message, "", result);
    }
}
