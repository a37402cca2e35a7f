/*
 * Sets the server-base system property and checks how rewrite maps URLs onto it. The after hook
 * clears the property for other tests.
 */
package cn.brivovia.library.network;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {

    @After
    public void clear() {
        System.clearProperty(NetworkSettings.PROPERTY_SERVER_BASE);
    }

    @Test
    public void requestUrlsMoveOntoTheServerBaseKeepingPathAndQuery() {
        System.setProperty(NetworkSettings.PROPERTY_SERVER_BASE, "http://127.0.0.1:9/");
        // A full URL keeps its path and percent-escaped query.
        assertEquals("http://127.0.0.1:9/api/list?page=2&q=a%20b",
                NetworkSettings.rewrite("https://api.example/api/list?page=2&q=a%20b"));
        // A relative path joins the base's trailing slash with no doubled slash.
        assertEquals("http://127.0.0.1:9/api/list", NetworkSettings.rewrite("api/list"));
    }
}
