/*
 * These tests exercise the image loader's memory cache, disk cache and failure reporting. setUp
 * resets the singleton and initialises it again with a connection creator that counts every
 * connection it opens. A shared listener appends each outcome to events, which the tests compare
 * as strings. waitForEvent pumps the main looper until the first event arrives. The file test
 * depends on the memory cache, the HTTP test on the connection creator and the disk cache, and the
 * missing-file test on the fail path.
 */
package com.alralix.export;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.uc.downloadlib.parameter.IURLConnectionCreator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The image loader's caches and failure path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlraLixTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Complete, cancel and failure are recorded, failure with its type; the start of a load adds
     * nothing.
     */
    private final NGImageLoadingListener listener = new NGImageLoadingListener() {
        public void onLoadingStarted(String imageUri, View view) {
        }

        public void onLoadingFailed(String imageUri, View view, NGFailReason failReason) {
            events.add("failed:" + failReason.getType());
        }

        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            events.add("complete");
        }

        public void onLoadingCancelled(String imageUri, View view) {
            events.add("cancelled");
        }
    };
    /**
     * This counts calls to the connection creator, which is separate from the requests the server
     * receives.
     */
    private final AtomicInteger connections = new AtomicInteger();
    private Application app;
    private AlraLix loader;
    private HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        loader = AlraLix.getInstance();
        // The singleton outlives each test, so it is uninitialised first and every test starts
        // from a fresh configuration with empty caches.
        loader.uninit();
        loader.init(app, new AlraLixConfiguration.Builder(app).urlConnectionCreator(new IURLConnectionCreator() {
            public URLConnection URLConnectionCreator(URL url) {
                connections.incrementAndGet();
                try {
                    return url.openConnection();
                } catch (IOException e) {
                    // The IOException is rethrown as an unchecked exception from inside the
                    // creator.
                    throw new IllegalStateException(e);
                }
            }
        }).build());
    }

    @After
    public void tearDown() {
        // Only the HTTP test creates a server.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * This makes a 4×4 PNG of one colour; PNG is lossless, so every pixel reads back as that
     * colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The main looper is pumped up to 500 times with 10 ms sleeps, which is about 5 seconds. The
     * loop returns quietly on timeout, leaving the assertions that follow to fail.
     */
    private void waitForEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void fileImageIsDecodedOnceThenServedFromMemory() throws Exception {
        File file = new File(app.getFilesDir(), "blue.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.BLUE));
        }
        String uri = "file://" + file.getPath();
        ImageView view = new ImageView(app);
        // Display runs asynchronously, so the event only appears once waitForEvent has pumped the
        // looper.
        loader.displayImage(uri, view, null, listener, null);
        waitForEvent();
        assertEquals("[complete]", events.toString());
        Bitmap first = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, first.getPixel(2, 2));

        // With the file deleted, a second display can only succeed from memory.
        assertTrue(file.delete());
        ImageView other = new ImageView(app);
        loader.displayImage(uri, other, null, listener, null);
        // There is no waitForEvent here, so the second "complete" must already be recorded when
        // displayImage returns.
        assertEquals("shown at once from memory", "[complete, complete]", events.toString());
        // A memory hit hands back the same Bitmap instance, not a fresh decode.
        assertSame(first, ((BitmapDrawable) other.getDrawable()).getBitmap());
    }

    @Test
    public void httpImageGoesThroughTheConnectionCreatorAndStaysOnDisk() throws Exception {
        final byte[] body = png(Color.GREEN);
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                // The reply carries a fixed length, so the body is sent without chunking.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        String uri = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/g.png";

        Bitmap bitmap = loader.loadBitmapSync(uri, new NGImageSize(4, 4), null);
        assertEquals(Color.GREEN, bitmap.getPixel(1, 1));
        // The first load opened exactly one connection through the creator.
        assertEquals(1, connections.get());
        assertTrue(loader.isCacheInDisk(uri));

        // With the memory cache cleared, the second load has to come from disk or from the
        // network.
        loader.clearMemoryCache();
        assertNotNull(loader.loadBitmapSync(uri, new NGImageSize(4, 4), null));
        // The server still counts one request, so the second load came from disk.
        assertEquals("the second load reads the disk cache", 1, requests.get());
    }

    @Test
    public void missingFileFailsWithAnIoErrorAndShowsTheFailImage() throws Exception {
        ImageView view = new ImageView(app);
        // The fail image is ic_delete, so the view gets a drawable even though loading fails.
        NGDisplayImageOptions options = new NGDisplayImageOptions.Builder()
                .showImageOnFail(android.R.drawable.ic_delete).build();
        loader.displayImage("file://" + new File(app.getFilesDir(), "none.png").getPath(), view, options, listener, null);
        waitForEvent();
        // A missing file is reported as a single failure of type IO_ERROR.
        assertEquals("[failed:IO_ERROR]", events.toString());
        assertNotNull(view.getDrawable());
    }
}
