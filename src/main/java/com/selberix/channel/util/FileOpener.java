package com.selberix.channel.util;

import com.selberix.channel.sdk.deps.StreamOpener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the zip comment of an archive as a stream.
 */
public final class FileOpener {

    private FileOpener() {
    }

    public static InputStream open(String file) throws IOException {
        return StreamOpener.open(file);
    }
}
