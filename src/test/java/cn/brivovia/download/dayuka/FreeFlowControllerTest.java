package cn.brivovia.download.dayuka;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.status.GlobalContext;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The free-flow check that the registry's FreeFlowController runs on its message: the
 * authenticator's keys are hidden (not decoded here), so the check ends on its failure path and
 * the app stores "no free flow".
 */
@RunWith(RobolectricTestRunner.class)
public class FreeFlowControllerTest {

    @Test
    public void freeFlowQueryEndsOnItsFailurePath() throws Exception {
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_is_free_flow", true);

        Framework.getInstance().getEnvironment().sendMessage("msg_query_free_flow", null);
        for (int i = 0; i < 50 && GlobalContext.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", true); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(GlobalContext.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", true));
    }
}
