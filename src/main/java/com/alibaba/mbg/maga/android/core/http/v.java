package com.alibaba.mbg.maga.android.core.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens plain http connections for the app's download and data layers.
 */
public class v {

    public HttpURLConnection a(URL url) {
        try {
            return (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + url, e);
        }
    }
}
