package com.brivovia.base.httpdns.resolve.util;

/**
 * Argument checks of the HTTP DNS resolver.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}
