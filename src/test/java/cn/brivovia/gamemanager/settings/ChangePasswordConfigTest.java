package cn.brivovia.gamemanager.settings;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The settings page's change-password opens the passport login page that leads on to the change-password page. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordConfigTest {

    @Test
    public void defaultUrlCarriesTheDisplayModeAndTheWholeRedirect() {
        Uri url = Uri.parse(ChangePasswordConfig.getChangePasswordUrl());

        assertEquals("mobile", url.getQueryParameter("display"));
        assertEquals(ChangePasswordConfig.DEFAULT_REDIRECT_URL, url.getQueryParameter("target_redirect_uri"));
        assertEquals("true", url.getQueryParameter("use_client_login_status"));
    }
}
