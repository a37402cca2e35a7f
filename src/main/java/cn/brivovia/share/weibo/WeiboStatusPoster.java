/*
 * Each postStatus overload queues one runnable on the shared executor. The picture variant builds
 * a multipart body for the upload endpoint, and the text variant builds a URL-encoded form for the
 * update endpoint. Both open their connection through open and then hand it to deliver, which
 * reads the reply and chooses onComplete or onWeiboException by status code. Any exception on the
 * way becomes a WeiboException carrying its message. The listener runs on the thread that executes
 * the runnable, not on the caller's thread.
 */
package cn.brivovia.share.weibo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.brivovia.library.task.TaskExecutor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a status to Weibo with a stored token (used when the Weibo client is not installed). The
 * request runs off the UI thread; the listener gets the response text or the error.
 */
public final class WeiboStatusPoster {
    private static final String API_UPDATE = "https://api.weibo.com/2/statuses/update.json";
    private static final String API_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";
    /**
     * Marks where each multipart part starts. It must not appear inside any field value or the
     * image bytes, or the body would be split there.
     */
    private static final String BOUNDARY = "----WeiboStatusBoundary";

    private final Oauth2AccessToken accessToken;

    public WeiboStatusPoster(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Text and picture; lat/lon may be null.
     */
    public void postStatus(final String status, final Bitmap pic, final String lat, final String lon, final RequestListener listener) {
        // Compression and network I/O all run inside the runnable, so the method returns at once.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(API_UPLOAD);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // Each writeField call opens its own part with the boundary. All text fields
                    // are written before the picture part.
                    writeField(out, "access_token", accessToken.getToken());
                    writeField(out, "status", status);
                    if (!TextUtils.isEmpty(lat)) {
                        writeField(out, "lat", lat);
                    }
                    if (!TextUtils.isEmpty(lon)) {
                        writeField(out, "long", lon);
                    }
                    ByteArrayOutputStream image = new ByteArrayOutputStream();
                    // The picture is compressed as JPEG at quality 85. A null pic throws here, and
                    // the catch below hands that to the listener as a WeiboException.
                    pic.compress(Bitmap.CompressFormat.JPEG, 85, image);
                    out.writeBytes("--" + BOUNDARY + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n");
                    out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                    out.write(image.toByteArray());
                    // The final boundary ends with two extra dashes, which marks the last part of
                    // the body.
                    out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
                    out.flush();
                    out.close();
                    deliver(conn, listener);
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so the
                    // WeiboException always has a string.
                    listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /**
     * Text only; lat/lon may be null.
     */
    public void postStatus(final String status, final String lat, final String lon, final RequestListener listener) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    // URLEncoder with UTF-8 turns spaces into "+" and non-ASCII characters into
                    // percent escapes, which matches the form content type set below.
                    body.append("access_token=").append(URLEncoder.encode(accessToken.getToken(), "UTF-8"));
                    // A null status is sent as an empty field rather than failing.
                    body.append("&status=").append(URLEncoder.encode(status == null ? "" : status, "UTF-8"));
                    if (!TextUtils.isEmpty(lat)) {
                        body.append("&lat=").append(URLEncoder.encode(lat, "UTF-8"));
                    }
                    if (!TextUtils.isEmpty(lon)) {
                        body.append("&long=").append(URLEncoder.encode(lon, "UTF-8"));
                    }
                    // The body is fully built and encoded before any connection is opened.
                    HttpURLConnection conn = open(API_UPDATE);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    conn.getOutputStream().close();
                    deliver(conn, listener);
                } catch (Exception e) {
                    listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private static HttpURLConnection open(String api) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(api).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Both timeouts are 30000 ms, that is 30 seconds: one for connecting and one for each wait
        // on reply data.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static void writeField(DataOutputStream out, String name, String value) throws java.io.IOException {
        out.writeBytes("--" + BOUNDARY + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        // Values are written as UTF-8 bytes. Names and headers go through writeBytes, which keeps
        // only the low byte of each char, so names must be ASCII.
        out.write((value == null ? "" : value).getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }

    private static void deliver(HttpURLConnection conn, RequestListener listener) throws java.io.IOException {
        int code = conn.getResponseCode();
        // For status 400 and above, the body comes from the error stream, which can be null when
        // the server sent none. The response text is then empty.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in != null) {
            byte[] chunk = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read reports the end of the stream.
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
        }
        String response = buffer.toString("UTF-8");
        conn.disconnect();
        // For example, a 403 with a JSON error body reaches onWeiboException with that JSON as its
        // message, while a 200 passes its body to onComplete.
        if (code >= 400) {
            listener.onWeiboException(new WeiboException(response));
        } else {
            listener.onComplete(response);
        }
    }
}
