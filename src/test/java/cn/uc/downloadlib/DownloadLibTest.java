/*
 * This test runs real downloads through the download manager against a loopback HttpServer that
 * serves one generated file and honours Range requests. download() builds a task for a URL on the
 * server's port, creates and starts it, and then waits on the latch in Events. That latch is
 * released by either onComplete or onError. The test first fetches the whole file and compares it
 * byte for byte, then asks for a path the server does not serve and expects an error.
 */
package cn.uc.downloadlib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.TaskParam;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;

/** Downloads through the app's download manager from a loopback HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLibTest {

    private HttpServer server;
    /**
     * The body is 300 × 1024 = 307200 bytes.
     */
    private final byte[] body = new byte[300 * 1024];

    @Before
    public void serve() throws Exception {
        // Each byte depends on its position, so bytes written to the wrong offset fail the
        // comparison. For example, i = 7 gives 217 + 1 = 218, which is stored as byte -38.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31 + i / 7);
        // Port 0 lets the system pick a free port, which download() reads back, and backlog 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /game.apk has a context, so /missing.apk matches none and HttpServer answers it
        // with 404.
        server.createContext("/game.apk", this::answer);
        server.start();
    }

    private void answer(HttpExchange ex) throws java.io.IOException {
        // By default the whole body is sent with code 200.
        int from = 0, to = body.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        // For "bytes=100-", the reply is from 100 to 307199 with code 206 and "Content-Range:
        // bytes 100-307199/307200". For "bytes=0-99", the end becomes 99, and an end past the body
        // is clamped to its last index.
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.find()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            code = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // For HEAD, -1 tells HttpExchange that no body follows; otherwise the length is the size
        // of the served range.
        ex.sendResponseHeaders(code, head ? -1 : to - from + 1);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        }
        ex.close();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The fields are volatile because the callbacks run on the download's threads while the test
     * thread reads them after the latch.
     */
    static class Events implements ITaskStateEvent {
        final CountDownLatch end = new CountDownLatch(1);
        volatile long length = -1;
        volatile int error;
        volatile boolean complete;

        public void onPrepare() {}
        public void onReceiveFileLength(long taskId, long fileLength) { length = fileLength; }
        public void onProgressUpdate(long taskId, long downloadSize, long speed) {}
        public void onPause() {}
        public void onRetry(int retryCount, int reason) {}
        public void onComplete(long taskId, long downloadSize, long fileSize) { complete = true; end.countDown(); }
        /**
         * An error code of 0 is stored as -1, so any reported error leaves error nonzero, which
         * the missing-file check relies on.
         */
        public void onError(long taskId, Throwable e, int errorCode) { error = errorCode == 0 ? -1 : errorCode; end.countDown(); }
    }

    private Events download(IUCDownloadManager manager, String path, File dir, String name) throws Exception {
        TaskParam param = new TaskParam();
        param.mUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The directory is given with a trailing separator and the file name separately.
        param.mFilePath = dir.getAbsolutePath() + "/";
        param.mFileName = name;
        param.mTaskStateEvent = new Events();
        GetTaskId id = new GetTaskId();
        // createTask must return 10000 and fill id, which startTask then uses.
        assertEquals(10000, manager.createTask(param, id));
        assertEquals(10000, manager.startTask(id.getTaskId()));
        Events events = (Events) param.mTaskStateEvent;
        // This fails if neither onComplete nor onError arrives within 20 seconds.
        assertTrue("the task ends", events.end.await(20, TimeUnit.SECONDS));
        return events;
    }

    @Test
    public void downloadsTheWholeFileAndReportsMissingOnes() throws Exception {
        IUCDownloadManager manager = UCDownloadManager.getInstance();
        // The manager is initialised once, before any task is created.
        assertEquals(10000, manager.init(RuntimeEnvironment.getApplication(), new InitParam()));
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        dir.mkdirs();

        Events ok = download(manager, "/game.apk", dir, "game.apk");
        assertTrue("completed, error " + ok.error, ok.complete);
        // The length reported by onReceiveFileLength must equal the full 307200 bytes.
        assertEquals(body.length, ok.length);
        assertTrue(Arrays.equals(body, Files.readAllBytes(new File(dir, "game.apk").toPath())));

        // The same manager and directory are reused for the path that has no context on the
        // server.
        Events missing = download(manager, "/missing.apk", dir, "missing.apk");
        assertFalse(missing.complete);
        assertNotEquals(0, missing.error);
    }
}
