/*
 * Runs the guild_check_in command against a local HTTP server on a free port, which the
 * brivovia.server.base property points to, and checks the result bundle for a success and a
 * refusal. The server answers the sign path with whatever answer holds, and every other path with
 * a fixed failure envelope. checkIn sends the command and pumps the main looper until the result
 * arrives, so one test can call it twice with different answers.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.guild.model.pojo.CheckInResult;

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
 * The guild check-in (the guild_check_in command the guild pages send): the sign request goes to
 * the API server and its answer comes back as the check-in result, or as the server's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildCheckInTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread changes it
     * between calls.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = exchange.getRequestURI().getPath().endsWith("guild.growup.sign.sign") ? answer
                    : "{\"state\":{\"code\":5004040,\"msg\":\"no answer\"},\"data\":{}}";
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("brivovia.server.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("brivovia.server.base");
        server.stop(0);
    }

    private Bundle checkIn() throws InterruptedException {
        final Bundle[] result = new Bundle[1];
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("guild_check_in", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });
        // Up to 150 rounds, each 20 ms of real sleep for the server thread plus 50 ms of looper
        // time: about 3 s of wall time before the assert fails.
        for (int i = 0; i < 150 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void checkInReturnsTheServersCountOrItsFailure() throws Exception {
        answer = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"signDays\":5,\"contribution\":10,\"msgForReward\":\"+10\"}}";
        Bundle done = checkIn();
        assertTrue(done.getBoolean("result"));
        // The bundle needs the class loader of CheckInResult before getParcelable can rebuild the
        // result.
        done.setClassLoader(CheckInResult.class.getClassLoader());
        CheckInResult checkIn = done.getParcelable("bundle_data");
        assertEquals(5, checkIn.signDays);
        assertEquals(10, checkIn.contribution);

        answer = "{\"state\":{\"code\":5000201,\"msg\":\"already signed\"},\"data\":{}}";
        Bundle refused = checkIn();
        // The refusal sets result to false and carries the server's message under
        // result_failed_error_msg.
        assertFalse(refused.getBoolean("result"));
        assertEquals("already signed", refused.getString("result_failed_error_msg"));
    }
}
