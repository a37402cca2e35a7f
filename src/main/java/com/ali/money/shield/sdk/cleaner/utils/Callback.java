package com.ali.money.shield.sdk.cleaner.utils;

/**
 * Called for each item found; the answer tells the caller how to go on (for a Boolean: whether to
 * keep the item).
 */
public interface Callback<P, R> {

    R onCallback(P param);
}
