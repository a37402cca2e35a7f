/*
 * Sets the SDK's app context and a config that carries the build's version name, creates the SDK's
 * web view, and checks that its user-agent string ends with a space, "accountsdk/" and that
 * version.
 */
package cn.brivovia.accountsdk.webview.ui;

import static org.junit.Assert.assertTrue;

import cn.brivovia.accountsdk.app.AccountBuildConfig;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.base.env.SdkEnvironment;
import cn.brivovia.accountsdk.base.env.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account SDK's web view. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguredWebViewTest {

    @Test
    public void userAgentEndsWithTheSdkVersion() {
        // The context and config are set before the web view is constructed, because the test
        // reads its settings right after construction without changing anything.
        SystemInfo.appContext = RuntimeEnvironment.getApplication();
        SdkEnvironment.getInstance().getSettings().setConfig(new SdkConfig.Builder(RuntimeEnvironment.getApplication())
                .setSdkVersion(AccountBuildConfig.VERSION_NAME).build());

        ConfiguredWebView webView = new ConfiguredWebView(RuntimeEnvironment.getApplication());

        String userAgent = webView.getSettings().getUserAgentString();
        // The full user agent is the failure message, so a wrong suffix shows up in the report.
        assertTrue(userAgent, userAgent.endsWith(" accountsdk/" + AccountBuildConfig.VERSION_NAME));
    }
}
