package com.selberix.channel.sdk;

import java.util.Map;

/**
 * Writes the channel (bytes and extra values) into a file; the first writer that succeeds wins.
 */
public interface BytesHandler {
    ChannelResult handle(String file, byte[] bytes, Map<String, String> extras, ChannelContext context);
}
