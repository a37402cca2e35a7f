/*
 * Serves minimal HTTP on the loopback address. start binds the port and runs a daemon thread that
 * accepts connections one at a time. handle parses the request line, query and headers into an
 * HttpRequest, calls serve, writes the returned HttpResponse and closes the socket. Subclasses
 * override serve; this class answers 404 to everything. Requests are handled on the accept thread,
 * so a slow client delays every later one, and close ends the loop by closing the server socket.
 */
package cn.brivovia.gamemanager.pullup;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 本地 HTTP 服务：在给定端口上接受请求，把查询参数交给 serve，再把它的响应写回。
 * 请求在监听线程上逐个处理。
 */
public class HttpServer {

    public final int port;

    public ServerSocket serverSocket;

    public Thread listenThread;

    public HttpServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        // Lets the port be bound again straight after an earlier socket on it has closed.
        serverSocket.setReuseAddress(true);
        // Bound to loopback, so only processes on the same device can connect.
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        listenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // close makes accept throw; the loop then sees that the socket is closed and ends.
                while (serverSocket != null && !serverSocket.isClosed()) {
                    try {
                        handle(serverSocket.accept());
                    } catch (IOException e) {
                        // An exception caused by close is expected, so it is not logged.
                        if (!serverSocket.isClosed()) {
                            StatLogger.warn(e);
                        }
                    } catch (RuntimeException e) {
                        StatLogger.warn(e);
                    }
                }
            }
        }, "HttpServer-" + port);
        // A daemon thread, so it does not keep the process alive.
        listenThread.setDaemon(true);
        listenThread.start();
    }

    public void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    /**
     * 子类处理请求；这里对任何请求都答 404。
     */
    public HttpResponse serve(HttpRequest request) {
        return new HttpResponse("404 Not Found", "text/plain", "Not Found");
    }

    final void handle(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // Only the request line and headers are read; any request body is ignored.
            String requestLine = reader.readLine();
            if (requestLine != null) {
                String[] parts = requestLine.split(" ");
                // A request line with no target, such as just "GET", is treated as "/".
                HttpRequest request = new HttpRequest(parts[0], parts.length > 1 ? parts[1] : "/");
                String header;
                // Headers end at the first empty line or at end of stream. Names are lower-cased,
                // so "Origin: x" is stored under "origin", and a repeated header keeps its last
                // value.
                while ((header = reader.readLine()) != null && header.length() > 0) {
                    int index = header.indexOf(':');
                    if (index > 0) {
                        request.headers.put(header.substring(0, index).trim().toLowerCase(Locale.US), header.substring(index + 1).trim());
                    }
                }
                HttpResponse response = serve(request);
                // A null from serve becomes a 500 reply rather than an empty one.
                if (response == null) {
                    response = new HttpResponse("500 Internal Server Error", "text/plain", "No response");
                }
                response.writeTo(socket.getOutputStream());
            }
        } catch (IOException e) {
            StatLogger.warn(e);
        } finally {
            try {
                // The socket is closed on every path, which matches the "Connection: close" header
                // that is sent.
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 一次请求：方法、路径和解码后的查询参数
     */
    public static class HttpRequest {
        public final String method;
        public final String uri;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        /**
         * Splits the target at the first '?'. For "/cb?a=1&b&&c=%20x", uri is "/cb" and params are
         * a=1, b empty and c=" x". The empty pair is skipped, a repeated key keeps its last value,
         * and a pair that fails to decode is logged and dropped.
         */
        public HttpRequest(String method, String target) {
            this.method = method;
            int index = target.indexOf('?');
            this.uri = index >= 0 ? target.substring(0, index) : target;
            if (index >= 0) {
                for (String pair : target.substring(index + 1).split("&")) {
                    if (pair.length() == 0) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    try {
                        String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
                        String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                        params.put(key, value);
                    } catch (Exception e) {
                        StatLogger.warn(e);
                    }
                }
            }
        }
    }

    /**
     * 一次响应：状态、类型、头和内容（data）
     */
    public static class HttpResponse {
        public String status;
        public String mimeType;
        public InputStream data;
        private final byte[] body;
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * Shorthand for a 200 reply of type text/html.
         */
        public HttpResponse(String text) {
            this("200 OK", "text/html", text);
        }

        public HttpResponse(String status, String mimeType, String text) {
            this.status = status;
            this.mimeType = mimeType;
            // A null text gives an empty body. The bytes are kept so that writeTo can send them
            // and compute Content-Length.
            this.body = toBytes(text);
            this.data = new ByteArrayInputStream(body);
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        final void writeTo(OutputStream out) throws IOException {
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(status).append("\r\n");
            // The key check is case-sensitive, so only a header added exactly as "Content-Type"
            // suppresses the default line built from mimeType.
            if (!headers.containsKey("Content-Type")) {
                head.append("Content-Type: ").append(mimeType).append("; charset=utf-8\r\n");
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                head.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
            }
            // The length is the byte count of the UTF-8 body, so "é" counts as 2.
            head.append("Content-Length: ").append(body.length).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            out.write(body);
            out.flush();
        }

        private static byte[] toBytes(String text) {
            try {
                return text == null ? new byte[0] : text.getBytes("UTF-8");
            } catch (IOException e) {
                return new byte[0];
            }
        }
    }
}
