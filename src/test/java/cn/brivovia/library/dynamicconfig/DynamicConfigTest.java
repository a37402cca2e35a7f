/*
 * Fills the singleton config center's default and held maps directly through loader.config, then
 * reads values back as int, boolean, string and the whole map.
 */
package cn.brivovia.library.dynamicconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.*;

/** The app's config read by key: held values first, the defaults for missing or empty ones. */
@RunWith(RobolectricTestRunner.class)
public class DynamicConfigTest {

    @Test
    public void valuesAreReadByKeyAndEmptyOnesFallBackToTheDefaults() {
        DynamicConfigCenter center = DynamicConfigCenter.getInstance();
        HashMap<String, String> defaults = new HashMap<>();
        defaults.put("flex_try_play_upload_time_interval", "60");
        defaults.put("switch_a", "true");
        center.loader.config.setDefaultConfig(defaults);
        HashMap<String, String> held = new HashMap<>();
        held.put("flex_try_play_upload_time_interval", "30");
        held.put("switch_a", "");
        held.put("broken_number", "abc");
        center.loader.config.setLocalConfig(held);

        // The held "30" wins over the default "60". The held empty string for switch_a falls back
        // to the default "true".
        assertEquals(30, center.getInt("flex_try_play_upload_time_interval"));
        assertTrue(center.getBoolean("switch_a"));
        // A non-numeric held value with no default reads as 0. A key found in neither map gives
        // null.
        assertEquals(0, center.getInt("broken_number"));
        assertNull(center.getConfig("absent"));
        assertEquals("30", center.getAllConfigs().get("flex_try_play_upload_time_interval"));
    }
}
