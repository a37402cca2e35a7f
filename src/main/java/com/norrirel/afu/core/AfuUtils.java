/*
 * Empty utility holder whose private constructor prevents creating instances.
 */
package com.norrirel.afu.core;

public final class AfuUtils {

    private AfuUtils() {
    }

}
