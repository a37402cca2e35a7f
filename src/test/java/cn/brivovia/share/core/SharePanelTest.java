/*
 * Robolectric tests of the share panel: each test starts the app in a temporary folder and writes
 * the share channels into the local dynamic config. It opens the panel through ShareHelper, finds
 * a channel by the label text its string resource gives, and clicks the row that holds the label.
 * One test marks QQ as installed and listens for the share-success notification. The other waits
 * for the Weibo authorization dialog and gives its web view an error redirect, then expects the
 * panel to be showing again. Teardown stops the app and clears the static share settings.
 */
package cn.brivovia.share.core;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.share.OAuthDialog;
import cn.brivovia.share.ShareDialog;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel as a page opens it (ShareHelper.shareWithParameter): the channels the server's share
 * settings list; QQ takes the share (the app hands it to the QQ SDK with no result listener, so the
 * stand-in's "cancelled" is not heard) and the app counts it as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    /**
     * Holds the answer files of the app's API server for this test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        // A fresh app for each test, stopped in tearDown.
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        app.stop();
        // the share settings are kept in a static once read: later tests start without them
        ShareParameter.sFlexJsonParams = null;
    }

    /**
     * Depth-first, in child order: returns the first TextView whose text equals the given text
     * exactly, visible or not, or null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void panelListsTheSettingsChannelsAndQqTakesTheShare() throws Exception {
        // the server's share settings and QQ on the device
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        // Reads the private config field, as the real-name test does, to put the share settings in
        // place without a download.
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        // The channel list the panel reads: QQ and SMS, in that order.
        settings.put("native_share_config", "{\"list\":[\"qq\",\"sms\"]}");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Adds a package with QQ's package name to the shadow package manager, so the app finds QQ
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // Collects the name of each notification the listener hears, so the test can see how many
        // arrived.
        final List<String> shared = new ArrayList<>();
        NotificationListener listener = new NotificationListener() {
            @Override
            public void onNotify(Notification2 notification) {
                shared.add(notification.name);
            }
        };
        // Registered before the share starts, so a notification sent during the click is not
        // missed.
        Framework.getInstance().getEnvironment().registerNotification("ng_share_success", listener);

        ShareParameter parameter = new ShareParameter();
        parameter.put("title", "A game");
        parameter.put("content", "Come and play");
        parameter.put("shareUrl", "http://127.0.0.1/game/1");
        // The platform parameter names the same two channels as the settings.
        parameter.put("platform", "qq,sms");
        ShareHelper.shareWithParameter(app.top, parameter);
        // until returns quietly once its rounds run out; the next assertion reports a panel that
        // never opened.
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        Dialog panel = ShadowDialog.getLatestDialog();
        // The message includes the dialog found, so a failure shows which dialog was on top
        // instead.
        assertTrue(String.valueOf(panel), panel instanceof ShareDialog);
        View root = panel.getWindow().getDecorView();
        // Labels come from the app's string resources, so the lookup matches whatever locale the
        // test runs in.
        assertNotNull(withText(root, RuntimeEnvironment.getApplication().getString(R.string.sms)));
        View qqItem = withText(root, RuntimeEnvironment.getApplication().getString(R.string.qq_friend));
        assertNotNull(qqItem);
        ((View) qqItem.getParent()).performClick();
        SnsApp.until(() -> !shared.isEmpty());
        // Exactly one notification must have arrived, and it must be ng_share_success.
        assertEquals("[ng_share_success]", shared.toString());
        // Only reached if every assertion passed; otherwise the listener stays registered on the
        // framework's environment.
        Framework.getInstance().getEnvironment().unregisterNotification("ng_share_success", listener);
    }

    @Test
    public void sinaAuthorizationLeftUnfinishedBringsThePanelBack() throws Exception {
        // the server's share settings list Weibo, and the Weibo app is not on the device
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        // Weibo and SMS listed; no Weibo package is installed, unlike the QQ test.
        settings.put("native_share_config", "{\"list\":[\"sina\",\"sms\"]}");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);

        ShareParameter parameter = new ShareParameter();
        parameter.put("title", "A game");
        parameter.put("content", "Come and play");
        parameter.put("shareUrl", "http://127.0.0.1/game/1");
        parameter.put("platform", "sina,sms");
        ShareHelper.shareWithParameter(app.top, parameter);
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog panel = ShadowDialog.getLatestDialog();
        View sinaItem = withText(panel.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.sina));
        assertNotNull(sinaItem);
        ((View) sinaItem.getParent()).performClick();
        // Clicking Weibo must open the authorization dialog in place of the panel.
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof OAuthDialog);

        // the user leaves Weibo's authorization page without granting it: it redirects with an error
        Dialog oauth = ShadowDialog.getLatestDialog();
        // Searches the dialog's view tree for the embedded browser, whose web view gets the
        // redirect.
        BrowserTab page = browserIn(oauth.getWindow().getDecorView());
        assertNotNull(page);
        // Calls the web view client's page-start callback directly with the redirect URL; no page
        // is loaded and the favicon is null.
        shadowOf(page.getCoreView()).getWebViewClient().onPageStarted(page.getCoreView(),
                "https://api.weibo.com/oauth2/default.html?error=access_denied&error_code=21330", null);
        // Gives the main looper time to close the authorization dialog and show the panel again.
        SnsApp.idle(100);

        assertFalse("the authorization page closes", oauth.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        // The latest dialog must be a ShareDialog and must be showing.
        assertTrue("the share panel comes back to pick another channel: " + again, again instanceof ShareDialog && again.isShowing());
    }

    /**
     * Depth-first search like withText, returning the first BrowserTab in the tree or null.
     */
    private static BrowserTab browserIn(View view) {
        if (view instanceof BrowserTab) {
            return (BrowserTab) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BrowserTab found = browserIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
