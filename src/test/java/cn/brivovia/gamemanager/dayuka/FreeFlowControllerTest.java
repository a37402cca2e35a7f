package cn.brivovia.gamemanager.dayuka;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The free-flow check that the registry's FreeFlowController runs on its message: the
 * authenticator's keys are hidden (not decoded here), so the check ends on its failure path and
 * the app stores "no free flow". The free-flow entries' message opens the apply page, whose link
 * is the dynamic config's.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeFlowControllerTest {
    @Rule
    public final GameScreens app = new GameScreens();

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

    @Test
    public void freeFlowEntryOpensTheApplyPage() throws Exception {
        app.start();
        java.lang.reflect.Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        java.util.HashMap<String, String> settings = new java.util.HashMap<>();
        settings.put("dayuka_apply_url", app.server.baseUrl() + "/apply.html");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);

        Framework.getInstance().getEnvironment().sendMessage("msg_open_free_flow_page", null);
        app.follow();
        GameScreens.until(() -> app.screen(ForumWebPageFragment.class) != null);
        assertEquals(app.server.baseUrl() + "/apply.html", app.screen(ForumWebPageFragment.class).getBundleArguments().getString("url"));
    }
}
