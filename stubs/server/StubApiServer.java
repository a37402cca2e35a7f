// Stand-in for the app's API server (not part of this app): a small HTTP server on loopback that
// answers each API name from a JSON file in a folder, and answers the error envelope the app's
// network layer reads ({"state":{"code":..,"msg":..},"data":{}}, a code outside the success range)
// for a name that has no file (to a gateway call, 404).
//
// The name is the request path less its leading "/", with a trailing "/<version>" segment left
// out: POST /mtop.game.detail.get/1.0 reads <folder>/mtop.game.detail.get.json. Each request body
// is kept in the order it came (requests()), so a test can read what the app sent.
//
// A request of the app's older network layer (DataDroidHttp) comes as the app seals it: form or
// JSON params, gzip when compressed, then the native codec. The codec's host stand-in
// (NgUtilLibraryShadow) hands the bytes on as they are, so there is nothing to undo for it; a
// gzipped body is unzipped before it is kept. The answer goes out as the file holds it: no request
// asks for a compressed answer (DataDroidHttp's compressedResponse, codec then gunzip, is never set),
// and a gzip Content-Encoding would not be seen there (it looks the header up as "Content-Encoding",
// this server writes "Content-encoding").
//
// A request of the app's network layer through ANetExecutor (NGRequest net type 0: the upgrade check,
// the tools list, the installed games' identification) comes gzipped, then in the m9 frame of the
// security library's stand-in (stubs/cn/uc/security/MessageDigest): "m9", the type byte at index 3,
// 8 header bytes, the data, 2 check bytes. Such a body is unframed and unzipped before it is matched
// and kept, and its answer goes back the way the app reads it: gzipped, then framed with type 5.
//
// Start: java -cp <classes> server.StubApiServer <folder> [port]   (port 8686 by default; the
// transports' settings mtop.base.url / anet.base.url point at http://127.0.0.1:<port>).
// Tests start it in-process: new StubApiServer(folder, 0).start(), then baseUrl().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.uc.security.MessageDigest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StubApiServer {
    public static final int DEFAULT_PORT = 8686;
    /** The state code of the error envelope: outside the success range [2000000, 3000000). */
    public static final int NO_ANSWER_CODE = 5004040;

    private final File folder;
    private final int port;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public StubApiServer(File folder, int port) {
        this.folder = folder;
        this.port = port;
    }

    public synchronized StubApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        // a thread for each exchange: a connection that sends no request line (a TLS hello from an
        // https client) holds up only its own thread, not every other request
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** "name body" of each request, in arrival order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    static String apiName(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        int slash = name.lastIndexOf('/');
        if (slash > 0 && name.substring(slash + 1).matches("\\d+(\\.\\d+)*")) {
            name = name.substring(0, slash);
        }
        return name;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = apiName(exchange.getRequestURI().getPath());
        byte[] request = readAll(exchange.getRequestBody());
        boolean framed = MessageDigest.m9Decode(request, null) == 0;
        if (framed) {
            request = Arrays.copyOfRange(request, 8, request.length - 2);
        }
        if (request.length > 1 && request[0] == (byte) 0x1f && request[1] == (byte) 0x8b) {
            request = readAll(new GZIPInputStream(new ByteArrayInputStream(request)));
        }
        requests.add(name + " " + new String(request, StandardCharsets.UTF_8));
        File file = new File(folder, name + ".json");
        byte[] body;
        int status = 200;
        if (!name.isEmpty() && !name.contains("..") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else if (exchange.getRequestHeaders().containsKey("x-mg-client")) {
            // a gateway call (its client header) reads a failed reply from the status, not from an envelope
            status = 404;
            body = ("no answer for " + name).getBytes(StandardCharsets.UTF_8);
        } else {
            body = ("{\"state\":{\"code\":" + NO_ANSWER_CODE + ",\"msg\":\"no answer for "
                    + name.replace("\"", "") + "\"},\"data\":{}}").getBytes(StandardCharsets.UTF_8);
        }
        if (framed) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = MessageDigest.m9Encode(5, zipped.toByteArray(), null);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubApiServer <answers folder> [port]");
            System.exit(2);
        }
        StubApiServer s = new StubApiServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT).start();
        System.out.println("stub API server on " + s.baseUrl() + ", answers from " + args[0]);
    }
}
