// Stand-in for the cloud VOD upload SDK's upload client (obfuscated name f). It really sends the
// files of its queue, one at a time: the upload address and auth that the app's server hands out
// are Base64 JSON ({Endpoint, Bucket, FileName} and {AccessKeyId, AccessKeySecret, SecurityToken});
// the file goes in one HTTP PUT to <Endpoint>/<Bucket>/<FileName>, signed with the auth's key
// (object-storage header signature), progress told after each part, broken transfers retried as
// the client settings say. An answer naming an expired or unknown token asks for a fresh auth.
// No address is fixed here: the server's answer names it.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.b.a_2;
import com.alibaba.sdk.android.vod.upload.model.d;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class f implements e {
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<d> files = new ArrayList<>();
    private a_2 config = new a_2.a_3().a();
    private long partSize = 1024 * 1024;
    /** Kept as asked; each file goes whole in one request, so a stop keeps no partial progress. */
    private boolean recordProgress;
    private com.alibaba.sdk.android.vod.upload.d callback;
    private d current;
    private String uploadAuth;
    private String uploadAddress;
    private volatile HttpURLConnection connection;
    /** Raised by every stop, so a transfer that was stopped tells nothing more. */
    private int generation;

    public f(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void b(boolean recordProgress) {
        this.recordProgress = recordProgress;
    }

    @Override
    public synchronized void a(a_2 config) {
        this.config = config;
    }

    @Override
    public synchronized void a(long partSize) {
        this.partSize = partSize > 0 ? partSize : this.partSize;
    }

    @Override
    public synchronized void a(com.alibaba.sdk.android.vod.upload.d callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void a(String filePath, com.alibaba.sdk.android.vod.upload.model.f vodInfo) {
        files.add(new d(filePath, vodInfo));
    }

    @Override
    public synchronized void f() {
        if (current != null && (current.getStatus() == d.UPLOADING || current.getStatus() == d.PAUSED)) {
            return;
        }
        for (final d info : files) {
            if (info.getStatus() == d.WAITING) {
                current = info;
                info.setStatus(d.UPLOADING);
                final int gen = generation;
                final com.alibaba.sdk.android.vod.upload.d cb = callback;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isLive(info, gen) && cb != null) {
                            cb.b(info);
                        }
                    }
                });
                return;
            }
        }
    }

    @Override
    public synchronized void a(d info, String uploadAuth, String uploadAddress) {
        // Both must decode; a wrong one fails here, at the caller.
        decode(uploadAuth, "upload auth");
        decode(uploadAddress, "upload address");
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
        send(info);
    }

    @Override
    public synchronized void c(String uploadAuth) {
        if (current == null || current.getStatus() != d.PAUSED) {
            return;
        }
        decode(uploadAuth, "upload auth");
        this.uploadAuth = uploadAuth;
        current.setStatus(d.UPLOADING);
        send(current);
    }

    @Override
    public void d() {
        HttpURLConnection conn;
        synchronized (this) {
            generation++;
            if (current != null && (current.getStatus() == d.UPLOADING || current.getStatus() == d.PAUSED)) {
                current.setStatus(d.CANCELED);
            }
            current = null;
            conn = connection;
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    private synchronized boolean isLive(d info, int gen) {
        return gen == generation && current == info;
    }

    private void send(final d info) {
        final int gen = generation;
        final String auth = uploadAuth;
        final String address = uploadAddress;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transfer(info, auth, address, gen);
            }
        });
    }

    private void transfer(d info, String auth, String address, int gen) {
        com.alibaba.sdk.android.vod.upload.d cb;
        synchronized (this) {
            cb = callback;
        }
        int attempt = 0;
        while (isLive(info, gen)) {
            int code;
            String body;
            try {
                HttpURLConnection conn = put(info, auth, address, gen, cb);
                code = conn.getResponseCode();
                body = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
                conn.disconnect();
            } catch (IOException e) {
                if (!isLive(info, gen)) {
                    return;
                }
                if (attempt++ < config.maxRetryCount) {
                    if (cb != null) {
                        cb.a("ConnectionError", String.valueOf(e.getMessage()));
                        cb.b();
                    }
                    continue;
                }
                end(info, gen, d.FAILED, cb, "ConnectionError", String.valueOf(e.getMessage()));
                return;
            }
            if (code >= 200 && code < 300) {
                end(info, gen, d.SUCCESS, cb, null, null);
            } else if (code == 403 && (body.contains("SecurityTokenExpired") || body.contains("InvalidAccessKeyId"))) {
                synchronized (this) {
                    if (!isLive(info, gen)) {
                        return;
                    }
                    info.setStatus(d.PAUSED);
                }
                if (cb != null) {
                    cb.a();
                }
            } else {
                end(info, gen, d.FAILED, cb, String.valueOf(code), body);
            }
            return;
        }
    }

    /** Ends a file's upload (told only if it was not stopped meanwhile) and starts the next one. */
    private void end(d info, int gen, int status, com.alibaba.sdk.android.vod.upload.d cb, String code, String message) {
        synchronized (this) {
            if (!isLive(info, gen)) {
                return;
            }
            info.setStatus(status);
            current = null;
        }
        if (cb != null) {
            if (status == d.SUCCESS) {
                cb.a(info);
            } else {
                cb.a(info, code, message);
            }
        }
        f();
    }

    private HttpURLConnection put(d info, String auth, String address, int gen, com.alibaba.sdk.android.vod.upload.d cb) throws IOException {
        JSONObject target = decode(address, "upload address");
        JSONObject key = decode(auth, "upload auth");
        String bucket = target.optString("Bucket");
        String object = target.optString("FileName");
        String endpoint = target.optString("Endpoint");
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        File file = new File(info.getFilePath());
        long total = file.length();
        String type = "application/octet-stream";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());

        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/" + bucket + "/" + object).openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        conn.setConnectTimeout(config.connectionTimeout);
        conn.setReadTimeout(config.socketTimeout);
        conn.setFixedLengthStreamingMode(total);
        conn.setRequestProperty("Content-Type", type);
        conn.setRequestProperty("Date", date);
        String toSign = "PUT\n\n" + type + "\n" + date + "\n";
        String token = key.optString("SecurityToken");
        if (!token.isEmpty()) {
            conn.setRequestProperty("x-oss-security-token", token);
            toSign += "x-oss-security-token:" + token + "\n";
        }
        toSign += "/" + bucket + "/" + object;
        conn.setRequestProperty("Authorization", "OSS " + key.optString("AccessKeyId") + ":" + sign(key.optString("AccessKeySecret"), toSign));
        connection = conn;

        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = conn.getOutputStream();
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            long nextPart = partSize;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (!isLive(info, gen)) {
                    throw new IOException("stopped");
                }
                out.write(buffer, 0, n);
                sent += n;
                if ((sent >= nextPart || sent == total) && cb != null) {
                    cb.a(info, sent, total);
                    nextPart = sent + partSize;
                }
            }
            out.close();
        } finally {
            in.close();
        }
        return conn;
    }

    private static JSONObject decode(String base64Json, String what) {
        try {
            return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad " + what, e);
        }
    }

    private static String sign(String secret, String stringToSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
