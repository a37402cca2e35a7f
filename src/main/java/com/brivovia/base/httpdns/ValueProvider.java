/*
 * Generic supplier that yields a value of type R from get.
 */
package com.brivovia.base.httpdns;

public interface ValueProvider<R> {
    public R get();
}
