package com.ali.money.shield.sdk.cleaner.utils;

/**
 * Where a running scan reports its progress, and where it asks whether it was cancelled.
 */
public interface FutureData {

    boolean isCancelled();

    void updateMsg(Object msg);
}
