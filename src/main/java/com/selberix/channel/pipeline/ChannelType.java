package com.selberix.channel.pipeline;

/**
 * Where the channel lives: v1 in the archive (jar signed files), v2 in the APK Signing Block.
 */
public enum ChannelType {
    v1, v2
}
