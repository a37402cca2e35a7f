/*
 * Fetches the plugin's update JSON on a background thread and reports on the main thread. create
 * reads the address once from the system property, load runs fetch and VideoPlayerConfig.fromJson
 * inside an AsyncTask, and any failure is carried back as an Exception value that onPostExecute
 * turns into onError.
 */
package com.norrirel.videoplayer.download;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server for the player plugin's newest version. The address is the setting
 * (system property) "uvp.config.url"; with none set, the check answers an error.
 */
public final class VideoConfigLoader {

    public static final String CONFIG_URL_KEY = "uvp.config.url";

    public interface ConfigCallback {
        void onConfigLoaded(VideoPlayerConfig config);

        void onError(int code, String message);
    }

    private final String configUrl;

    private VideoConfigLoader(String configUrl) {
        this.configUrl = configUrl;
    }

    public static VideoConfigLoader create() {
        // The property is read here, so setting it after create does not change this loader.
        return new VideoConfigLoader(System.getProperty(CONFIG_URL_KEY));
    }

    /** Loads in the background and answers on the main thread. */
    public void load(final ConfigCallback callback) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                if (configUrl == null || configUrl.length() == 0) {
                    // Returned rather than thrown, so a missing address reaches onError like any
                    // other failure.
                    return new Exception("no update config address (" + CONFIG_URL_KEY + ")");
                }
                try {
                    // fromJson gives null when version or url is absent, which reaches
                    // onConfigLoaded as null rather than onError.
                    return VideoPlayerConfig.fromJson(new JSONObject(fetch(configUrl)));
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    // The code is always 0; only the message tells failures apart.
                    callback.onError(0, ((Exception) result).getMessage());
                } else {
                    callback.onConfigLoaded((VideoPlayerConfig) result);
                }
            }
        }.execute();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The whole body is buffered and decoded as UTF-8 before it is parsed as JSON.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
