package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.reserve.core.ReserveCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone-reserve dialog's reserve without login goes, through the app's controller registry, to
 * the controller that declares msg_reserve_game_un_login; a missing phone fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GameReserveUnLoginTest {

    @Test
    public void reserveWithoutLoginAndPhoneAnswersFailure() {
        final Bundle[] answer = new Bundle[1];
        GameReserveController.reserveGameWithoutLogin(1001, "", new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                answer[0] = bundle;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(answer[0]);
        assertFalse(answer[0].getBoolean("bundle_param_is_success"));
        assertEquals("gameId或者手机号非法", answer[0].getString("msgs"));
    }

    @Test
    public void aWebPagesReserveEventWithTheIdsAsABareListIsIgnored() {
        ReserveCache cache = ReserveCache.getInstance();
        // as the web bridge passes a page's event on: its data, here a list and not {"gameIds":[...]}, as JSON text
        Bundle event = new Bundle();
        event.putString("event_type", "game_reserve_success");
        event.putString("event_data", "[1001]");
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_webview_event_triggered", event));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cache.isReserved(1001));
    }
}
