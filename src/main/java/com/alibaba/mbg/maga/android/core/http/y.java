package com.alibaba.mbg.maga.android.core.http;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens https connections for the app's download and data layers.
 */
public class y {

    public HttpsURLConnection a(URL url) {
        try {
            return (HttpsURLConnection) url.openConnection();
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + url, e);
        }
    }
}
