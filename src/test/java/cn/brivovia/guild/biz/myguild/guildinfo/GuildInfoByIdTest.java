/*
 * Sends two guild_info_get_info_by_guild_id commands back to back against a local HTTP server and
 * checks that each result names its own guild. The server reads the request body and unzips it
 * when it starts with the gzip magic bytes. It then finds the first guildId and answers with that
 * id and the name Guild followed by the id, so a result handed to the wrong caller shows the other
 * guild's name.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A guild's info by its id (the guild_info_get_info_by_guild_id command that the guild home and
 * the game detail's guild rows send): the API server answers the info of the guild asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildInfoByIdTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] request = readAll(exchange.getRequestBody());
            // 0x1f 0x8b are the two bytes every gzip stream starts with; the length check keeps a
            // short body from being indexed past its end.
            if (request.length > 1 && request[0] == (byte) 0x1f && request[1] == (byte) 0x8b) {
                request = readAll(new GZIPInputStream(new ByteArrayInputStream(request)));
            }
            // Only the first guildId match is used; without one, or on another path, the fixed
            // failure envelope is sent.
            Matcher id = Pattern.compile("\"guildId\":(\\d+)").matcher(new String(request, "UTF-8"));
            String body = exchange.getRequestURI().getPath().endsWith("guild.basic.getGuildInfo") && id.find()
                    ? "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"guildId\":" + id.group(1) + ",\"name\":\"Guild " + id.group(1) + "\"}}"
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

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; only n bytes are copied,
        // so the buffer's stale tail is never written.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The one-slot array lets the anonymous listener store the bundle where the polling loop can
     * see it.
     */
    private void ask(long guildId, final Bundle[] result) {
        Bundle args = new Bundle();
        args.putLong("guildId", guildId);
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_info_by_guild_id", args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });
    }

    @Test
    public void twoGuildsAskedForAtOnceEachGetTheirOwnInfo() throws Exception {
        Bundle[] first = new Bundle[1];
        Bundle[] second = new Bundle[1];
        // Both commands are sent before any waiting, so the two requests are in flight together.
        ask(7, first);
        ask(8, second);
        // At most 150 rounds of 20 ms real sleep plus 50 ms looper time, about 3 s of wall time,
        // until both bundles have arrived.
        for (int i = 0; i < 150 && (first[0] == null || second[0] == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(first[0]);
        assertNotNull(second[0]);
        GuildInfo seventh = first[0].getParcelable("guild_info");
        GuildInfo eighth = second[0].getParcelable("guild_info");
        assertEquals("Guild 7", seventh.name);
        // Guild 8's result is checked for both its id and its name.
        assertEquals(8, eighth.guildID);
        assertEquals("Guild 8", eighth.name);
    }
}
