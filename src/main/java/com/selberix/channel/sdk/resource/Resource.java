package com.selberix.channel.sdk.resource;

/**
 * Where a file keeps its channel: v1 in the archive (zip comment, config entry) of a jar-signed
 * file, v2 in the APK Signing Block; v3 signed files are only checked.
 */
public enum Resource {
    v1, v2, v3
}
