/*
 * Uploads a file as a multipart POST through its own HttpURLConnection, in place of the parent's
 * execute path, and also carries the originating request and its retry count. The upload writes
 * the form fields first, then the optional file part, then the closing boundary, and only after
 * that reads the status. A 2xx status returns the headers and body. Any other status, or any I/O
 * failure, surfaces as a ConnectionException. The stream and the connection are released in every
 * case.
 */
package cn.brivovia.library.network.net.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.upload.UploadItem;
import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.config.URIConfig;
import cn.brivovia.library.network.net.operation.OperationHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BrivoViaConnection extends NetworkConnection {

    /**
     * Kept so the connection stays tied to the request it was built for.
     */
    private Request mRequest = null;
    /**
     * Copied from the request once in the constructor. Later changes on the request are not
     * reflected here.
     */
    protected int retryTime = 0;

    public BrivoViaConnection(Context gContext, String gUrl, Request request) {
        super(gContext, gUrl);
        mRequest = request;
        // Dereferences the request, so a null request fails at construction.
        retryTime = mRequest.getRetryTime();
    }

    @Override
    public ConnectionResult execute() throws ConnectionException {
        // Adds nothing to the parent's behaviour. The parent still performs the request.
        return super.execute();
    }

    /**
     * Every part opens with "--" plus this value, and the body ends with "--" plus this value plus
     * "--". The same value must be declared in the Content-Type header.
     */
    private static final String BOUNDARY = "------22d33z22t77d1j2y------";
    private static final String CRLF = "\r\n";

    /**
     * Posts the file at the uri as multipart form data, with the item's type, size, zoom and
     * suffix as form fields. An empty url of this connection sends it to the file upload api.
     */
    public ConnectionResult upload(Uri uri, UploadItem item) throws ConnectionException {
        // The 2 and the path are passed unchanged to the helper to build the default target.
        String target = TextUtils.isEmpty(url) ? OperationHelper.buildUrlByServer(2, URIConfig.URL_UPLOAD_FILE) : url;
        HttpURLConnection connection = null;
        InputStream file = null;
        try {
            // The target goes through the settings rewrite before the URL is opened.
            connection = (HttpURLConnection) new URL(NetworkSettings.rewrite(target)).openConnection();
            // Waits 10 s to connect and 20 s for each read.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            writeField(out, "type", String.valueOf(item.getType()));
            writeField(out, "width", String.valueOf(item.getWidth()));
            writeField(out, "height", String.valueOf(item.getHeight()));
            writeField(out, "size", item.getSize());
            writeField(out, "zoom", item.getZoom());
            writeField(out, "suffix", item.getSuffix());
            if (uri != null) {
                // A uri without a last path segment is sent with the filename "file".
                String name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
                out.writeBytes("--" + BOUNDARY + CRLF);
                out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"" + CRLF);
                out.writeBytes("Content-Type: application/octet-stream" + CRLF + CRLF);
                file = context.getContentResolver().openInputStream(uri);
                byte[] buffer = new byte[4096];
                int n;
                // A null stream from the resolver skips the copy and leaves an empty file part.
                // Bytes are copied in 4096-byte chunks.
                while (file != null && (n = file.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.writeBytes(CRLF);
            }
            // Written even when the uri is null, so the body then holds only the non-null fields.
            out.writeBytes("--" + BOUNDARY + "--" + CRLF);
            out.flush();
            out.close();
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            // Below 200 or from 300 up, the error stream is read instead, so the server's error
            // text becomes the exception message. For example, 404 gives a ConnectionException
            // carrying that body and 404.
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The chosen stream can be null, which leaves the content empty.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            String content = body.toString("UTF-8");
            if (!ok) {
                // This is not an IOException, so it passes the catch below unchanged with the HTTP
                // status.
                throw new ConnectionException(content, status);
            }
            return new ConnectionResult(connection.getHeaderFields(), content);
        } catch (IOException e) {
            // Every I/O failure, from connect to read, is reported with code -100 instead of an
            // HTTP status.
            throw new ConnectionException(e, -100);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A null value writes nothing, so that field is omitted from the form rather than sent empty.
     * Values are encoded as UTF-8 bytes, while the headers go through writeBytes, which keeps only
     * the low byte of each char.
     */
    private static void writeField(DataOutputStream out, String name, String value) throws IOException {
        if (value == null) {
            return;
        }
        out.writeBytes("--" + BOUNDARY + CRLF);
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF);
        out.write(value.getBytes("UTF-8"));
        out.writeBytes(CRLF);
    }
}
