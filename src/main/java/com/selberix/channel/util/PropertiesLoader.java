package com.selberix.channel.util;

import com.selberix.channel.sdk.deps.PropertiesParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads "key=value" lines into Properties (see PropertiesParser for empty input).
 */
public final class PropertiesLoader {

    private PropertiesLoader() {
    }

    public static Properties load(InputStream in) throws IOException {
        return PropertiesParser.parse(in);
    }
}
