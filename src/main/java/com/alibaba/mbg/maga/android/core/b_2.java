package com.alibaba.mbg.maga.android.core;

/**
 * Environment of the gateway: release servers or test servers.
 */
public enum b_2 {
    ONLINE,
    PREPARE,
    TEST
}
