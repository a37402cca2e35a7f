/*
 * Feeds RequestDispatcher an intent holding a result receiver, a Request for a path and a
 * PostOperation, against a StubApiServer that answers from a temporary folder. dispatch() blocks
 * on the receiver's latch for up to ten seconds and returns the result code and bundle the
 * dispatcher sent. One test leaves the path unanswered, and the other stops the server before
 * dispatching.
 */
package cn.brivovia.library.network.datadroid.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.status.GlobalContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StubApiServer;

import static org.junit.Assert.*;

/** How the legacy request layer hands a failed exchange to the caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

    /** An operation of the app's form: posts to its path on the server and parses the answer. */
    public static class PostOperation extends RequestOperation {
        @Override
        public Bundle sendRequest(Context context, Request request) throws DataAccessException {
            // Posts "{}" to the path with a leading slash and a /1.0 suffix, so game.gift.get goes
            // to /game.gift.get/1.0. The body is then parsed as the app's operations do.
            String body = new NetworkConnection(context, "/" + request.getRequestPath() + "/1.0").setPostText("{}").execute().body;
            return parseResponse(request, body);
        }
    }

    /**
     * With a null handler, ResultReceiver calls onReceiveResult on the sending thread. The fields
     * are set before countDown, so the waiting test sees them once await returns.
     */
    static class Receiver extends ResultReceiver {
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        Bundle data;

        Receiver() {
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            code = resultCode;
            data = resultData;
            done.countDown();
        }
    }

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        GlobalContext.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Framework.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 takes any free port. baseUrl() gives the address actually bound, and that address
        // is handed to NetworkSettings.
        server = new StubApiServer(answers.getRoot(), 0).start();
        NetworkSettings.setServerBase(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Receiver dispatch(String path) throws Exception {
        Receiver receiver = new Receiver();
        Intent intent = new Intent();
        intent.putExtra(RequestDispatcher.EXTRA_RECEIVER, receiver);
        intent.putExtra(RequestDispatcher.EXTRA_REQUEST, new Request(1, path));
        intent.putExtra(RequestDispatcher.EXTRA_OPERATION, new PostOperation());
        // The empty braces make an anonymous subclass of RequestDispatcher.
        new RequestDispatcher(RuntimeEnvironment.getApplication()) {
        }.dispatch(intent);
        // Fails instead of hanging if no result arrives within ten seconds.
        assertTrue(receiver.done.await(10, TimeUnit.SECONDS));
        return receiver;
    }

    @Test
    public void serverErrorEnvelopeBecomesADataErrorWithTheServersCode() throws Exception {
        Receiver receiver = dispatch("game.gift.get");
        // The answer folder is empty, so the path gets the server's no-answer reply. It arrives as
        // result code -1 with EXTRA_ERROR 2, the server's NO_ANSWER_CODE and its message. The
        // message also serves as the failure text of the EXTRA_ERROR check.
        assertEquals(-1, receiver.code);
        assertEquals(receiver.data.getString(RequestDispatcher.EXTRA_RESULT_MSG), 2, receiver.data.getInt(RequestDispatcher.EXTRA_ERROR));
        assertEquals(StubApiServer.NO_ANSWER_CODE, receiver.data.getInt(RequestDispatcher.EXTRA_STATUS_CODE));
        assertEquals("no answer for game.gift.get", receiver.data.getString(RequestDispatcher.EXTRA_RESULT_MSG));
    }

    @Test
    public void serverDownBecomesAConnectionError() throws Exception {
        // With the server stopped the post cannot connect, which is reported as EXTRA_ERROR 1.
        server.stop();
        Receiver receiver = dispatch("game.gift.get");
        assertEquals(-1, receiver.code);
        assertEquals(1, receiver.data.getInt(RequestDispatcher.EXTRA_ERROR));
    }
}
