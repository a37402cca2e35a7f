package com.alibaba.mbg.maga.android.core;

/**
 * DNS policy of the gateway: whether gateway hosts are resolved ahead through the app's DNS, and
 * how many backup addresses a host may give.
 */
public class a_2 {

    public final boolean enabled;
    public final int maxBackups;

    public a_2(boolean enabled, int maxBackups) {
        this.enabled = enabled;
        this.maxBackups = maxBackups;
    }
}
