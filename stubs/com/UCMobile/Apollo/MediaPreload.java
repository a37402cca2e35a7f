// Stand-in for the Apollo media player SDK's MediaPreload: fetches the first bytes of a video
// address (the "preload_size" header, 512 KiB by default) over HTTP into a cache folder, one task
// per key, and reports each task's end to its listener (INFO_COMPLETED or INFO_FAILED, with the
// bytes stored) and its statistics to the upload listener.
package com.UCMobile.Apollo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaPreload {
    public static final int INFO_COMPLETED = 0;
    public static final int INFO_FAILED = 1;
    public static final int DEFAULT_PRELOAD_SIZE = 512 * 1024;

    public interface IPreloadListener {
        void onInfo(String key, int type, int detail);
    }

    public interface IStatisticUploadListener {
        boolean onUpload(HashMap<String, String> stats);
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Map<String, Future<?>> TASKS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> PRIORITIES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> OPTIONS = new ConcurrentHashMap<>();
    private static volatile IStatisticUploadListener uploadListener;
    private static volatile File cacheDir = new File(System.getProperty("java.io.tmpdir"), "apollo-preload");

    public static boolean supportPreloadBySo(Context context) {
        if (context != null) {
            cacheDir = new File(context.getCacheDir(), "apollo-preload");
        }
        return true;
    }

    public static File getCacheFile(String key) {
        return new File(cacheDir, Integer.toHexString(key.hashCode()));
    }

    public static void Add(final String url, final String key, final Map<String, String> headers, final IPreloadListener listener) {
        Remove(key);
        TASKS.put(key, EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int stored = 0;
                boolean ok = false;
                try {
                    stored = fetch(url, key, headers);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                } finally {
                    TASKS.remove(key);
                }
                if (listener != null) {
                    listener.onInfo(key, ok ? INFO_COMPLETED : INFO_FAILED, stored);
                }
                IStatisticUploadListener upload = uploadListener;
                if (upload != null) {
                    HashMap<String, String> stats = new HashMap<>();
                    stats.put("url", url);
                    stats.put("result", ok ? "success" : "fail");
                    stats.put("bytes", String.valueOf(stored));
                    stats.put("cost", String.valueOf(System.currentTimeMillis() - start));
                    upload.onUpload(stats);
                }
            }
        }));
    }

    private static int fetch(String url, String key, Map<String, String> headers) throws Exception {
        int limit = DEFAULT_PRELOAD_SIZE;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("preload_size".equals(e.getKey())) {
                    limit = Integer.parseInt(e.getValue());
                } else {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
        }
        conn.setRequestProperty("Range", "bytes=0-" + (limit - 1));
        cacheDir.mkdirs();
        int total = 0;
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(getCacheFile(key))) {
            byte[] buf = new byte[8192];
            int n;
            while (total < limit && (n = in.read(buf, 0, Math.min(buf.length, limit - total))) > 0) {
                out.write(buf, 0, n);
                total += n;
            }
        } finally {
            conn.disconnect();
        }
        return total;
    }

    public static void Remove(String key) {
        Future<?> task = TASKS.remove(key);
        if (task != null) {
            task.cancel(true);
        }
        PRIORITIES.remove(key);
    }

    public static void SetPriority(String key, int priority) {
        PRIORITIES.put(key, priority);
    }

    public static void SetOption(String groupId, Map<String, String> options) {
        OPTIONS.put(groupId, options == null ? new HashMap<String, String>() : new HashMap<>(options));
    }

    public static Map<String, String> GetOption(String groupId) {
        return OPTIONS.get(groupId);
    }

    public static void SetStatisticUploadListener(IStatisticUploadListener listener) {
        uploadListener = listener;
    }
}
