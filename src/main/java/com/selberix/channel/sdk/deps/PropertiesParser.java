package com.selberix.channel.sdk.deps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Parses key=value lines (UTF-8) into Properties.
 */
public final class PropertiesParser {

    private PropertiesParser() {
    }

    /**
     * @return the properties, or null when the stream is null or holds none
     */
    public static Properties parse(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, "UTF-8"));
            return properties.isEmpty() ? null : properties;
        } finally {
            in.close();
        }
    }
}
