package cn.brivovia.gamemanager.business.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pay request as the download button's helper sends it reaches the registry's PayController and
 * the pay SDK; the billing stand-in answers unpaid (no pay module), which PayController reports as
 * "unauthorized"; the SDK initialisation that the helper then asks for fails as well.
 */
@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {

    @Test
    public void payRequestEndsUnpaid() {
        Robolectric.buildActivity(Activity.class).setup();
        final List<Bundle> results = new ArrayList<>();
        IResultListener listener = new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                results.add(bundle);
            }
        };
        Bundle pay = new Bundle();
        pay.putString("order_id", "order-1");
        pay.putString("product_name", "A game");
        pay.putString("game_id", "1001");
        pay.putDouble("pay_amount", 6.0);
        pay.putString("notify_url", "http://127.0.0.1:1/notify");
        GenericFramework.getInstance().getBizMessenger().sendForResult("pay", pay, listener);
        Bundle init = new Bundle();
        init.putString("game_id", "1001");
        init.putInt("gui_style", 1);
        GenericFramework.getInstance().getBizMessenger().sendForResult("init", init, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertFalse(results.get(0).getBoolean("pay_result"));
        assertEquals("order-1", results.get(0).getString("order_id"));
        assertEquals(PayConstants.PayResultCodes.unauthorizedCode, results.get(0).getString("pay_result_code"));
        assertFalse(results.get(1).getBoolean("pay_result"));
    }
}
