package cn.brivovia.accountsdk.app.fragment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bind-phone page's result as its callers read it: onStart is a bind, onFailure a failure and
 * onSuccess a cancel (see the account adapter's bind page callbacks).
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneViewControllerTest {

    @Test
    @Config(instrumentedPackages = "bindphonetest.fail")
    public void aBindPageResultWithoutAnAuthCodeIsReportedAsAFailure() {
        // the SDK's init, which gives it the app's context
        AccountFacade.getService().isLoggedIn();
        final List<String> calls = new ArrayList<>();
        LoginCallback listener = new LoginCallback() {
            @Override
            public void onStart(LoginParams params) {
                calls.add("bound");
            }

            @Override
            public void onFailure(LoginParams params, int code, String reason) {
                calls.add("failed");
            }

            @Override
            public void onSuccess(LoginParams params) {
                calls.add("cancelled");
            }
        };
        new BindPhoneViewController(new LoginParams(LoginParams.PAGE_BIND_PHONE), listener)
                .startBindPhone("1", "1001", "st-1001");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);

        // what the web page sends when it closes after the bind callback came without an auth code
        Intent finish = new Intent(page.getStringExtra("finish_action"));
        finish.putExtra("exit_params", "{}");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(finish);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("failed"), calls);
    }
}
