package com.selberix.apk.channel;

import java.util.Map;

/**
 * Checks an APK for a signature scheme and writes the channel into it. strictCheck also verifies
 * the signatures, fullCheck fails a file that already holds a channel; success tells how the last
 * write went.
 */
public abstract class ChannelWriter {

    public boolean strictCheck;

    public boolean fullCheck;

    public boolean success;

    public abstract CheckResult check(String file);

    public abstract CheckResult write(String file, byte[] secret, Map<String, String> extras);
}
