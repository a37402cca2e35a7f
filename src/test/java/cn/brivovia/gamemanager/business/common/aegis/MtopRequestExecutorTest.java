/*
 * Starts a local HTTP server on a free loopback port that answers any path with the current answer
 * body, and points the app's server and mtop base URLs at it through system properties. It then
 * publishes a comment through ContentCommentModel and waits for the callback. publish drives
 * worker threads and the main looper until a callback fills its one-slot result. setUp runs before
 * the test and tearDown clears both properties and stops the server.
 */
package cn.brivovia.gamemanager.business.common.aegis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.library.network.DataCallback;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A protected request (a comment published through MtopRequestExecutor) is parsed into the type
 * the caller's callback asks for, and a server failure reaches the caller as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopRequestExecutorTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread changes it
     * between requests.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read on each request, so setting answer between publish calls changes
            // what the next request gets.
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("brivovia.server.base", base);
        System.setProperty("mtop.base.url", base);
    }

    @After
    public void tearDown() {
        System.clearProperty("brivovia.server.base");
        System.clearProperty("mtop.base.url");
        server.stop(0);
    }

    private Object[] publish() throws InterruptedException {
        // One slot, so the anonymous callback can store either the parsed object or the error
        // message; the test tells them apart by the type it casts to.
        final Object[] result = new Object[1];
        new ContentCommentModel("c1", 0, 0).publishComment(3, "c1", "hello", null, true, new DataCallback<ThreadCommentVO>() {
            @Override
            public void onSuccess(ThreadCommentVO data) {
                result[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                result[0] = errorMessage;
            }
        });
        // At most 150 rounds of 20 ms real sleep plus 50 ms of looper time, stopping as soon as
        // either callback has stored something.
        for (int i = 0; i < 150 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return result;
    }

    @Test
    public void aPublishedCommentComesBackAsTheCallersType() throws Exception {
        // The asserts below expect this state to count as success and the JSON's replyCount to
        // land in the object's replyTotal field.
        answer = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"commentId\":\"77\",\"replyCount\":2}}";
        ThreadCommentVO vo = (ThreadCommentVO) publish()[0];
        assertEquals("77", vo.commentId);
        assertEquals(2, vo.replyTotal);

        // A different state code makes the callback's onFailure receive the server's msg text.
        answer = "{\"state\":{\"code\":5000201,\"msg\":\"refused\"},\"data\":{}}";
        assertEquals("refused", publish()[0]);
    }
}
