/*
 * Starts a StubApiServer on a free port, points the server-base system property at it, and writes
 * the getDetail answer as a JSON file named after the API. Each test sets the gateway's default
 * domain with gateway(). load() then runs GameEvaluationLoader for id 42 and polls until Heard
 * gets items or an error code. The tests cover an article read into three tagged items, the
 * gateway on MasoHelper's own host still reaching this server, a stopped server, and a failure
 * state in the answer. stop() ends the server and clears the property after each test.
 */
package cn.brivovia.library.network.maso.concurrent;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.GameEvaluationLoader;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationTextData;
import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;
import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.network.maso.MasoHelper;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.mbg.maga.android.core.InitConfig;
import com.alibaba.mbg.maga.android.core.MagaConfig;
import com.alibaba.mbg.maga.android.core.MagaWrapper;
import com.norrirel.adapter.observable.TaggedItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.StubApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gateway request of the app (the game evaluation article) sent through the app's gateway to
 * the stand-in API server named by the server setting, and read into the caller's list items.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestTest {
    /**
     * The API path doubles as the answer file name, so answer() writes
     * api/client_server_biz.game.evaluation.getDetail.json.
     */
    private static final String API = "api/client_server_biz.game.evaluation.getDetail";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private StubApiServer server;

    /** What the caller's page listener heard. */
    static class Heard implements PageListener<List<TaggedItem<?>>, Object> {
        List<TaggedItem<?>> items;
        /**
         * Boxed so that null means no failure has been reported yet. On success only items is set.
         */
        Integer code;
        String message;

        @Override
        public void onSuccess(List<TaggedItem<?>> data, Object extra) {
            items = data;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    @Before
    public void start() throws Exception {
        // As on a device (fastjson turns ASM off on Android): the host JVM's ASM readers fail on
        // the gateway models' inherited generic "result" field.
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        // The api folder must exist before an answer file is written into it, since Files.write
        // does not create parent folders.
        new File(answers.getRoot(), "api").mkdirs();
        server = new StubApiServer(answers.getRoot(), 0).start();
        System.setProperty(NetworkSettings.PROPERTY_SERVER_BASE, server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(NetworkSettings.PROPERTY_SERVER_BASE);
    }

    private void answer(String json) throws Exception {
        Files.write(new File(answers.getRoot(), API + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sets the gateway up as the app's MASO start-up does, on the given domain. */
    private static void gateway(String domain) {
        // Name, channel and version are fixed. Only the default domain differs between tests.
        InitConfig.Builder init = new InitConfig.Builder(RuntimeEnvironment.getApplication())
                .setAppName("test").setChannelId("ch").setAppVersion("1.0", 1)
                .setDefaultDomain(domain);
        MagaWrapper.getInstance().init(RuntimeEnvironment.getApplication(),
                new MagaConfig.Builder<>().setInitConfig(init.build()).build());
    }

    private static Heard load() throws Exception {
        Heard heard = new Heard();
        // 42 is the id the server must later see in the request body as testCommentId.
        new GameEvaluationLoader(42).loadData(false, heard);
        // Polls at most 500 times, 10 ms apart, about 5 s, idling the main looper so callbacks
        // posted to it reach Heard. It stops at the first success or failure.
        for (int i = 0; i < 500 && heard.items == null && heard.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    /**
     * An envelope with code 200 and state code 2000000, whose data holds a game intro and an
     * article of two entries. The text entry's data is itself a JSON string, and the pic entry's
     * data is an empty object.
     */
    private static final String ARTICLE = "{\"code\":200,\"result\":{\"state\":{\"code\":2000000,\"msg\":\"ok\"},"
            + "\"data\":{\"gameIntro\":{\"gameId\":7,\"gameName\":\"Seven\"},\"article\":{\"title\":\"Review\","
            + "\"list\":[{\"type\":\"text\",\"data\":\"{\\\"text\\\":\\\"fun\\\"}\"},{\"type\":\"pic\",\"data\":\"{}\"}]}}}}";

    @Test
    public void answerIsReadIntoTheCallersItems() throws Exception {
        answer(ARTICLE);
        gateway(NetworkSettings.getServerBase());
        Heard heard = load();
        assertNull(heard.message, heard.code);
        // The three items are the game intro tagged 5, the article title and the text entry's
        // parsed text. The pic entry adds no item.
        assertEquals(3, heard.items.size());
        assertEquals(5, heard.items.get(0).tag);
        assertEquals("Seven", ((GetDetailResponse.ResponseDataGameintro) heard.items.get(0).value).gameName);
        assertEquals("Review", heard.items.get(1).value);
        assertEquals("fun", ((GameEvaluationTextData) heard.items.get(2).value).text);
        // requests() holds the raw bodies the server received. The request id is also the failure
        // text.
        assertTrue(server.requests().get(0), server.requests().get(0).contains("\"testCommentId\":42"));
    }

    @Test
    public void gatewayOnItsBuiltInHostFollowsTheServerSetting() throws Exception {
        answer(ARTICLE);
        // The gateway is set up on MasoHelper's configured host, yet the load succeeds against the
        // local server, so requests follow the server-base property.
        gateway(MasoHelper.getEnvConfig().host);
        Heard heard = load();
        assertNull(heard.message, heard.code);
        assertEquals(3, heard.items.size());
    }

    @Test
    public void serverDownReachesTheCallersError() throws Exception {
        gateway(NetworkSettings.getServerBase());
        // The server is stopped after the gateway is set up, so the request cannot connect and the
        // caller gets code 6000000 with no items.
        server.stop();
        Heard heard = load();
        assertNull(heard.items);
        assertEquals(Integer.valueOf(6000000), heard.code);
    }

    @Test
    public void serverStateOfFailureReachesTheCallerWithItsMessage() throws Exception {
        // A state code other than 2000000, with a msg and no data, reaches onFailure carrying that
        // code and message.
        answer("{\"code\":200,\"result\":{\"state\":{\"code\":5000201,\"msg\":\"article withdrawn\"}}}");
        gateway(NetworkSettings.getServerBase());
        Heard heard = load();
        assertNull(heard.items);
        assertEquals(Integer.valueOf(5000201), heard.code);
        assertEquals("article withdrawn", heard.message);
    }
}
