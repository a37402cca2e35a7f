package com.selberix.channel.sdk;

/**
 * A check run first on a file (signature scheme, earlier writes). A failed result stops the
 * pipeline.
 */
public interface PrimaryHandler {
    ChannelResult handle(String file, ChannelContext context);
}
