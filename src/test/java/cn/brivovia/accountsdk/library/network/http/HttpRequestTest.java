/*
 * Checks that HttpRequest.cancel disconnects the connection the request holds. The test puts an
 * HttpURLConnection subclass into the request's connection field; the subclass only records
 * disconnect calls and never touches the network, and the test then cancels the request.
 */
package cn.brivovia.accountsdk.library.network.http;

import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account SDK's HTTP request. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void cancelDisconnectsTheOpenConnection() throws Exception {
        final boolean[] disconnected = {false};
        HttpRequest request = new HttpRequest().setUrl("http://127.0.0.1/");
        // usingProxy, connect and disconnect are abstract in HttpURLConnection, so all three are
        // overridden; new URL only parses the address and opens nothing.
        request.connection = new HttpURLConnection(new URL(request.url)) {
            @Override
            public void disconnect() {
                disconnected[0] = true;
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };

        request.cancel();

        assertTrue(disconnected[0]);
    }
}
