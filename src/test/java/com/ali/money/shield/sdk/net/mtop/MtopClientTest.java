/*
 * These tests send MTOP requests for the cleaner to a local StubApiServer that answers from files.
 * start() launches the server over a temporary folder and passes its base URL through a system
 * property. It then sets up the global context and storage and runs ShieldInitializer, so the
 * request code has what the app's start would give it. One test writes an answer file named after
 * the API, sends, and checks both the parsed data and the recorded request. The other sends an API
 * that has no file and expects the server's no-answer code.
 */
package com.ali.money.shield.sdk.net.mtop;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.business.common.storage.simpledatastorage.SimpleDataStorageFactory;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.moneyshield.ShieldInitializer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopSetting;
import server.StubApiServer;

import static org.junit.Assert.*;

/** The cleaner's MTOP requests go through the MTOP transport to the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class MtopClientTest {
    /**
     * The server reads its answers from this folder, one file per API named "<api>.json".
     */
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reports it.
        server = new StubApiServer(answers.getRoot(), 0).start();
        // The property is set before initialisation and before any send, so all traffic goes to
        // this server.
        System.setProperty(MtopSetting.BASE_URL_PROPERTY, server.baseUrl());
        // as the Application's start does
        GlobalContext.getInstance().setApplication(RuntimeEnvironment.getApplication());
        GlobalContext.getInstance().setStorage(SimpleDataStorageFactory.getDefault());
        ShieldInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        // The property is cleared so later tests do not inherit this server's URL.
        System.clearProperty(MtopSetting.BASE_URL_PROPERTY);
    }

    @Test
    public void apiIsAnsweredFromItsFile() throws Exception {
        Files.write(new File(answers.getRoot(), "mtop.moneyshield.client.libfile.get.json").toPath(),
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"libFiles\":{\"pkgcache_all\":{\"version\":3}}}}".getBytes(StandardCharsets.UTF_8));
        MtopResponse response = MtopClient.send(RuntimeEnvironment.getApplication(), "mtop.moneyshield.client.libfile.get");
        assertTrue(response.getRetCode(), response.isApiSuccess());
        assertEquals(3, response.getDataJsonObject().getJSONObject("libFiles").getJSONObject("pkgcache_all").getInt("version"));
        // the app's own start-up may ask the same server first
        String sent = "";
        // The last recorded request beginning with the API name and a space wins. If none matches,
        // sent stays empty and the assertion below fails.
        for (String request : server.requests()) {
            if (request.startsWith("mtop.moneyshield.client.libfile.get ")) {
                sent = request;
            }
        }
        // The request sent to the server must include a "context" field.
        assertTrue(sent, sent.contains("context"));
    }

    @Test
    public void apiWithoutAnAnswerGetsTheErrorEnvelope() {
        MtopResponse response = MtopClient.send(RuntimeEnvironment.getApplication(), "mtop.moneyshield.client.unknown");
        assertFalse(response.isApiSuccess());
        // A missing answer still arrives as an HTTP reply, so the failure is an API error and not
        // a network error.
        assertFalse(response.isNetworkError());
        assertEquals(String.valueOf(StubApiServer.NO_ANSWER_CODE), response.getRetCode());
    }
}
