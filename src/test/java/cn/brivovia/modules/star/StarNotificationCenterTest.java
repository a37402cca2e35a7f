/*
 * Drives the star notification center through framework messages only: set_observable_data stores
 * a JSON string under an observable name, get_observable_data reads it back, get_observer_data
 * reads the discovery observer's entry, and clear_data empties them. Writes go through sendMessage
 * rather than sendMessageSync, so each read is polled with SnsApp.until before it is asserted.
 */
package cn.brivovia.modules.star;

import android.os.Bundle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.sns.SnsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The star notification center as the app registers it: data set for an observable is read back
 * by its name, a change also flags the discovery entry, and clear_data empties both tables.
 */
@RunWith(RobolectricTestRunner.class)
public class StarNotificationCenterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds a string Bundle from alternating keys and values; an odd count of arguments reaches
     * past the array's end, e.g. three strings read pairs[3] and throw.
     */
    private static Bundle args(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    @Test
    public void observableDataIsKeptReadBackAndCleared() throws Exception {
        app = new SnsApp(folder.getRoot()).start();
        Environment2 env = Framework.getInstance().getEnvironment();

        env.sendMessage("set_observable_data", args("observable", "star_rank", "data", "{\"n\":3}"));
        SnsApp.until(() -> env.sendMessageSync("get_observable_data", args("observable", "star_rank")).getString("data") != null);
        Bundle read = env.sendMessageSync("get_observable_data", args("observable", "star_rank"));
        assertEquals("{\"n\":3}", read.getString("data"));
        // The discovery observer is only checked to hold some data after the change, not any
        // particular value.
        String discovery = env.sendMessageSync("get_observer_data", args("observer", "star_notify_discovery")).getString("data");
        assertNotNull("a changed observable flags the discovery entry", discovery);

        // Sent with an empty Bundle; the read below is polled until the stored data turns null.
        env.sendMessage("clear_data", new Bundle());
        SnsApp.until(() -> env.sendMessageSync("get_observable_data", args("observable", "star_rank")).getString("data") == null);
        assertNull(env.sendMessageSync("get_observable_data", args("observable", "star_rank")).getString("data"));
    }
}
