// Stand-in for the video cache library's proxy: getProxyUrl answers a file:// address of the
// cached copy when the whole video is in the cache folder; otherwise it starts caching it in the
// background (one download per address, the folder kept under maxCacheSize by deleting the
// oldest files) and answers the original address. There is no local HTTP proxy here.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> inFlight = ConcurrentHashMap.newKeySet();

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    public static class Builder {
        private File cacheDir;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) { cacheDir = dir; return this; }
        public Builder maxCacheSize(long bytes) { maxCacheSize = bytes; return this; }
        public HttpProxyCacheServer build() { return new HttpProxyCacheServer(cacheDir, maxCacheSize); }
    }

    public File getCacheFile(String url) {
        // The cache file is named by the MD5 hex of the whole address with no file extension,
        // while the library's default name generator adds the address's extension when it has one.
        return new File(cacheDir, md5(url));
    }

    public boolean isCached(String url) {
        return getCacheFile(url).isFile();
    }

    public String getProxyUrl(final String url) {
        File cached = getCacheFile(url);
        if (cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        if (url != null && url.startsWith("http") && inFlight.add(url)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        download(url);
                    } finally {
                        inFlight.remove(url);
                    }
                }
            });
        }
        return url;
    }

    private void download(String url) {
        cacheDir.mkdirs();
        File target = getCacheFile(url);
        File part = new File(cacheDir, target.getName() + ".download");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (part.renameTo(target)) {
                trim();
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
