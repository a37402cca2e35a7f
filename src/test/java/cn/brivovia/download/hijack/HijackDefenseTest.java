package cn.brivovia.download.hijack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;

import cn.brivovia.library.config.ConfigKeys;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The download hosts' replacements come from the dynamic config. The instance is process-wide, so
 * the test names its own instrumented package: Robolectric then gives it a class loader of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HijackDefenseTest {

    @Test
    @Config(instrumentedPackages = "hijackdefensetest")
    public void theConfigSwitchesTheDefenseOnAndSuppliesTheHostMap() throws Exception {
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        settings.put(ConfigKeys.NATIVE_HIJACK_DEFENSE, "{\"isOpen\":1,\"hostsMap\":{\"files5.alpha.example\":\"relay.delta.example\"}}");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);

        assertTrue(HijackDefense.getInstance().isEnabled());
        assertEquals("relay.delta.example", HijackDefense.getInstance().resolveHost("files5.alpha.example"));
    }
}
