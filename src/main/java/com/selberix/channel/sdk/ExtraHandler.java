package com.selberix.channel.sdk;

/**
 * Reads the channel values of a file; the first reader that finds values wins.
 */
public interface ExtraHandler {
    ChannelResult handle(String file, ChannelContext context);
}
