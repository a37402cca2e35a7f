/*
 * Checks MasoPageLoader's page-by-page loading against a stub HTTP server that answers from JSON
 * files. A nested gateway-style API, a request and response model, and a loader subclass give the
 * loader something concrete to call. Heard records what the PageListener receives. The test
 * rewrites the single answer file between loads, so the server returns page 1 and then page 2.
 * Afterwards it checks the delivered lists and the page numbers inside the requests the server
 * received. Setup points the network settings and the gateway client at the server before any call
 * is made.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.library.network.NetworkSettings;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.mbg.maga.android.core.InitConfig;
import com.alibaba.mbg.maga.android.core.MagaConfig;
import com.alibaba.mbg.maga.android.core.MagaWrapper;
import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.base.model.page.index.IndexPageRequest;
import com.alibaba.mbg.maga.android.core.base.model.page.index.IndexPageResponse;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.StubApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A list paged by page number through the gateway: the first page, then the next. */
@RunWith(RobolectricTestRunner.class)
public class MasoPageLoaderTest {

    /** A paged list API of the gateway's form. */
    public interface NameListApi {
        /**
         * answerPage writes the file the stub server is expected to serve for this path.
         */
        @POST("/api/test.name.list?ver=1.0")
        Call<NameListResponse> list(@Body NameListRequest request);
    }

    public static class NameListRequest extends NGRequest<NameListRequest.Data> {
        public NameListRequest() {
            // data is filled at construction so the caller can set data.page.size right away, as
            // the test does.
            data = new Data();
        }

        public static class Data extends IndexPageRequest {
        }

        @Override
        public String toString() {
            return "/api/test.name.list" + data.page;
        }
    }

    public static class NameListResponse extends NGResponse<NameListResponse.Result> {
        /**
         * state and list mirror the keys of the same names inside result in answerPage's JSON.
         */
        public static class Result extends IndexPageResponse {
            public NGState state;
            public List<String> list;
        }
    }

    static class NameLoader extends MasoPageLoader<NameListResponse, List<String>> {
        @Override
        public List<String> convertResponse(NameListResponse response) {
            // Hands the listener only the names from the answer's result.
            return response.result.list;
        }
    }

    /**
     * page is set on success and code on failure. Both start null, which is how await tells that
     * nothing has been heard yet.
     */
    static class Heard implements PageListener<List<String>, Bundle> {
        List<String> page;
        Integer code;

        @Override
        public void onSuccess(List<String> data, Bundle extra) {
            page = data;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
        }
    }

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        // Turned off so the JSON parser binds fields by reflection rather than through generated
        // classes.
        ParserConfig.getGlobalInstance().setAsmEnable(false); // as on a device
        // The api folder must exist before answerPage writes into it.
        new File(answers.getRoot(), "api").mkdirs();
        // Given port 0; the address actually used is read back through baseUrl on the next line.
        server = new StubApiServer(answers.getRoot(), 0).start();
        // The property must be set before getServerBase is read below, so that the gateway's
        // default domain is the stub server.
        System.setProperty(NetworkSettings.PROPERTY_SERVER_BASE, server.baseUrl());
        InitConfig init = new InitConfig.Builder(RuntimeEnvironment.getApplication())
                .setAppName("test").setChannelId("ch").setAppVersion("1.0", 1)
                .setDefaultDomain(NetworkSettings.getServerBase()).build();
        // The gateway client is set up with that domain before the test creates any API call
        // through NGService.
        MagaWrapper.getInstance().init(RuntimeEnvironment.getApplication(), new MagaConfig.Builder<>().setInitConfig(init).build());
    }

    @After
    public void stop() {
        // Undoes setup so later tests see neither the server nor the overridden base.
        server.stop();
        System.clearProperty(NetworkSettings.PROPERTY_SERVER_BASE);
    }

    private void answerPage(int page, int next, String names) throws Exception {
        // For example, answerPage(1, 2, "\"a\",\"b\"") writes a result with list ["a","b"] and
        // page {currPage:1, nextPage:2, totalPage:2, size:2}. The test uses a nextPage of -1 for
        // the last page.
        String json = "{\"code\":200,\"result\":{\"state\":{\"code\":2000000},\"list\":[" + names + "],"
                + "\"page\":{\"currPage\":" + page + ",\"nextPage\":" + next + ",\"totalPage\":2,\"size\":2}}}";
        Files.write(new File(answers.getRoot(), "api/test.name.list.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
     * that callbacks posted to the main thread are delivered. It returns whether or not anything
     * was heard and leaves it to the assertions to fail on null.
     */
    private static Heard await(Heard heard) throws Exception {
        for (int i = 0; i < 500 && heard.page == null && heard.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    @Test
    public void loadsTheNextPageAfterTheFirst() throws Exception {
        NameLoader loader = new NameLoader();
        NameListRequest request = new NameListRequest();
        request.data.page.size = 2;
        // The loader works through its call field. The cast gives it the gateway's NGCall, whose
        // hasNext the test asks after each page.
        loader.call = (NGCall<NameListResponse>) NGService.INSTANCE.retrofit.create(NameListApi.class).list(request);

        answerPage(1, 2, "\"a\",\"b\"");
        Heard first = new Heard();
        loader.loadFirstPage(first, true);
        await(first);
        assertEquals("[a, b]", String.valueOf(first.page));
        // The first answer's nextPage of 2 is what leaves a next page to load.
        assertTrue(loader.call.hasNext());

        // The answer file is replaced before the next load, so the same path now serves page 2
        // with nextPage -1.
        answerPage(2, -1, "\"c\"");
        Heard next = new Heard();
        loader.loadNextPage(next);
        await(next);
        assertEquals("[c]", String.valueOf(next.page));
        // The loader's page info now follows the last answer's currPage.
        assertEquals(2, loader.getHelper().getPageInfo().currPage);
        // the app's own start-up may ask the same server too: only the list's requests count
        List<String> sent = new ArrayList<>();
        for (String asked : server.requests()) {
            if (asked.contains("test.name.list")) {
                sent.add(asked);
            }
        }
        // Kept in the order the server received them: the first list request's body must ask for
        // page 1 and the second for page 2.
        assertTrue(sent.get(0), sent.get(0).contains("\"page\":1"));
        assertTrue(sent.get(1), sent.get(1).contains("\"page\":2"));
        assertFalse(loader.call.hasNext());
    }
}
