/*
 * Opens the settings page through the GameScreens rule by its share link, taps a row, and checks
 * which page GameScreens reports as shown.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.packagemanager.SpaceManagerFragment;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.moneyshield.ShieldCleanFragment;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The settings page's 安装包管理 and 垃圾清理 rows open the package manager and the cleaner. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    @Rule
    public GameScreens app = new GameScreens();

    @Test
    public void packageManagerRowOpensTheInstallPackagePage() {
        // The settings page is reached by its pageType=setting link, as an outside share would
        // open it.
        app.start().open("brivovia://web.gamehub.example/share?pageType=setting").click(R.id.btnPacketManagerSettings);
        SpaceManagerFragment page = app.shown(SpaceManagerFragment.class);
        assertNotNull(page);
        // The page is identified both by its fragment class and by the title text in its tv_title
        // view.
        assertEquals("安装包管理", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void cleanRubbishRowOpensTheCleaner() throws Exception {
        // the server's switch shows the row
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        // The field declared on DynamicConfigCenter is private, so it is made accessible. It is
        // then read from the object DynamicConfig.getInstance returns to reach the DynamicConfig
        // whose local values are replaced.
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        // The switch is stored as the string "true" because the local config map holds strings
        // only.
        settings.put("flex_shield_my_game_entrance_switch", "true");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);

        app.start().open("brivovia://web.gamehub.example/share?pageType=setting").click(R.id.btnCleanRubbishSettings);
        assertNotNull(app.shown(ShieldCleanFragment.class));
    }
}
