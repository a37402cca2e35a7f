package com.alibaba.mbg.maga.android.core.retrofit;

import com.alibaba.mbg.maga.android.core.http.ResponseBody;

import java.io.IOException;

public final class Utils {

    private Utils() {
    }

    /**
     * Reads the whole body into memory, so it can be kept after the stream is closed.
     */
    public static ResponseBody buffer(ResponseBody body) throws IOException {
        return ResponseBody.create(body.contentType(), body.bytes());
    }
}
