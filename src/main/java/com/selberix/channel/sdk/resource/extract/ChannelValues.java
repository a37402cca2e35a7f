package com.selberix.channel.sdk.resource.extract;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values a writer stores: the extras, and the channel bytes under "c".
 */
final class ChannelValues {

    static final String KEY_CHANNEL = "c";

    private ChannelValues() {
    }

    static Map<String, String> of(byte[] channel, Map<String, String> extras) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (extras != null) {
            values.putAll(extras);
        }
        if (channel != null) {
            values.put(KEY_CHANNEL, new String(channel, Charset.forName("UTF-8")));
        }
        return values;
    }
}
