/*
 * Sets the SDK's app context and a config whose version is the build's version name, builds an API
 * request around an empty JSON payload, and checks that the "ve" field in the request's client
 * object equals that version.
 */
package cn.brivovia.accountsdk.library.network.model.base.client;

import static org.junit.Assert.assertEquals;

import cn.brivovia.accountsdk.app.AccountBuildConfig;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.base.env.SdkEnvironment;
import cn.brivovia.accountsdk.base.env.config.SdkConfig;
import cn.brivovia.accountsdk.library.network.model.ApiRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client info sent with every API request. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void versionFieldCarriesTheSdkVersion() throws Exception {
        // Both the context and the config are set before the request is built, because the client
        // object is filled in when toJsonObject runs.
        SystemInfo.appContext = RuntimeEnvironment.getApplication();
        SdkEnvironment.getInstance().getSettings().setConfig(new SdkConfig.Builder(RuntimeEnvironment.getApplication())
                .setSdkVersion(AccountBuildConfig.VERSION_NAME).build());

        // optString returns a default instead of throwing when "ve" is missing, so a missing field
        // fails the assertion rather than raising a JSONException.
        JSONObject client = new ApiRequest(new JSONObject()).toJsonObject().getJSONObject("client");

        assertEquals(AccountBuildConfig.VERSION_NAME, client.optString("ve"));
    }
}
